/*
 * Wraps the shared puzzle history so each undo-stack change for a bridge move is also saved
 * through HistoryService. A new move is built from a bridge and its old and new weight, then
 * passed to apply, which records it and stores it. undo and redo flip isApplied on the returned
 * action and save that flag. load replaces the in-memory list with the stored items for a table
 * and puts the current index after the leading run of applied actions. Each HistoryService call
 * takes a callback, so results such as the new row id arrive through it.
 */
package ch.zenreren.bridges.viewmodel;

import ch.zenreren.bridges.data.HistoryAction;
import ch.zenreren.bridges.services.HistoryService;

public class History extends ch.zenreren.puzzle.game.History<HistoryAction> {
    protected final HistoryService mHistoryService;

    public History(HistoryService historyService) {
        mHistoryService = historyService;
        // Refreshes the undo and redo state at once, before any history has been loaded.
        updatePossibilites();
    }

    @Override
    protected void apply(HistoryAction action) {
        super.apply(action);
        // The stored id comes back through the callback and is written onto the action, so later
        // flag updates can address that row.
        mHistoryService.insertHistoryItem(action, id -> action.historyId = id);
    }

    public void apply(Bridge b, int weight, int oldWeight) {
        HistoryAction action = new HistoryAction();
        action.tableId = b.getTableId();
        action.x = b.getX();
        action.y = b.getY();
        action.x2 = b.getX2();
        action.y2 = b.getY2();
        action.weight = weight;
        action.oldWeight = oldWeight;
        // The new action takes the slot right after the current one.
        action.actionIndex = mCurrentIndex + 1;
        action.isApplied = true;

        apply(action);
    }

    protected void clear(int tableId) {
        // The in-memory history is cleared only from the callback, after the stored rows for the
        // table are deleted.
        mHistoryService.deleteTableHistory(tableId, super::clear);
    }

    public void load(int tableId) {
        mHistoryService.loadHistory(tableId, items -> {
            mHistory.clear();
            mHistory.addAll(items);
            // Example: items applied, applied, not applied, applied end at index 1, since counting
            // stops at the first action that is not applied.
            mCurrentIndex = -1;
            // the current index points to the last action of the leading applied ones
            for (HistoryAction action : items) {
                if (action.isApplied) {
                    mCurrentIndex++;
                } else {
                    break;
                }
            }
            updatePossibilites();
        });
    }

    @Override
    protected HistoryAction redo() {
        HistoryAction historyAction = super.redo();
        if (historyAction == null)
            return null;
        historyAction.isApplied = true;
        // The null callback means no result is awaited after the flag is saved.
        mHistoryService.updateIsApplied(historyAction, null);
        return historyAction;
    }

    @Override
    protected HistoryAction undo() {
        HistoryAction historyAction = super.undo();
        if (historyAction == null)
            return null;
        historyAction.isApplied = false;
        mHistoryService.updateIsApplied(historyAction, null);
        return historyAction;
    }
}
