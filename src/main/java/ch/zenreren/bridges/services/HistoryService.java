/*
 * Runs the history operations of BridgesDatabase off the calling thread. Each public method hands
 * a job to AsyncService; the job wraps one or two DAO calls in a database transaction, and the
 * callback is then notified. The database is not a constructor argument: it must be assigned to
 * mBridgesDatabase before any method is called, and it is read when the job runs.
 */
package ch.zenreren.bridges.services;

import ch.zenreren.bridges.data.BridgesDatabase;
import ch.zenreren.bridges.data.HistoryAction;
import ch.zenreren.puzzle.services.AsyncService;
import ch.zenreren.puzzle.util.ResultCallback;

import java.util.List;

public class HistoryService {
    /**
     * Set after construction by HistoryService_MembersInjector, which HistoryService_Factory uses.
     */
    protected BridgesDatabase mBridgesDatabase;

    protected final AsyncService mAsyncService;

    public HistoryService(final AsyncService asyncService) {
        mAsyncService = asyncService;
    }

    public void deleteTableHistory(final int tableId, Runnable callback) {
        mAsyncService.execute(() -> mBridgesDatabase.runInTransaction(
                () -> mBridgesDatabase.historyDao().deleteTableHistory(tableId)), callback);
    }

    public void insertHistoryItem(final HistoryAction historyItem, ResultCallback<Long> callback) {
        mAsyncService.execute(() -> mBridgesDatabase.runInTransaction(() -> {
            // The substack at this table and action index is deleted in the same transaction as
            // the insert, so a failed insert also undoes the delete.
            mBridgesDatabase.historyDao().deleteSubstack(historyItem.tableId, historyItem.actionIndex);
            // insert returns an array. Element 0 belongs to this single item and is the Long the
            // callback receives.
            return mBridgesDatabase.historyDao().insert(historyItem)[0];
        }), callback);
    }

    public void loadHistory(int tableId, ResultCallback<List<HistoryAction>> callback) {
        mAsyncService.execute(() -> mBridgesDatabase.runInTransaction(
                () -> mBridgesDatabase.historyDao().loadByTableId(tableId)), callback);
    }

    public void updateIsApplied(HistoryAction historyItem, Runnable callback) {
        mAsyncService.execute(() -> mBridgesDatabase.runInTransaction(
                () -> mBridgesDatabase.historyDao()
                        .updateIsApplied(
                                historyItem.tableId,
                                historyItem.actionIndex,
                                historyItem.isApplied)),
                callback);
    }

}
