/*
 * Adds undo and redo menu actions to a game activity whose view model keeps a history.
 * initializeTable subscribes to the history's canUndo and canRedo values before the base setup,
 * and each change invalidates the options menu. onPrepareOptionsMenu then enables both items from
 * the current values, and selecting an item calls the view model's undo or redo.
 */
package ch.zenreren.puzzle.view;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.viewmodel.IHistorizedTableViewModel;

public abstract class HistorizedGameActivity extends GameActivity {
    @NonNull
    @Override
    abstract public IHistorizedTableViewModel getViewModel();

    @Override
    protected Integer getMenuResource() {
        return R.menu.historized_game_menu;
    }

    @Override
    protected void initializeTable() {
        IHistorizedTableViewModel viewModel = getViewModel();
        viewModel.getHistory().getCanRedo().observe(this, canRedo -> invalidateOptionsMenu());
        // Observing with this activity as the lifecycle owner ties both subscriptions to the
        // activity's lifecycle.
        viewModel.getHistory().getCanUndo().observe(this, canUndo -> invalidateOptionsMenu());

        super.initializeTable();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_undo) {
            // Handled items return true so the selection is not passed on to the base class.
            getViewModel().undo(this);

            return true;
        }

        if (item.getItemId() == R.id.action_redo) {
            getViewModel().redo(this);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        IHistorizedTableViewModel viewModel = getViewModel();

        MenuItem item = menu.findItem(R.id.action_undo);

        if (item != null) {
            // getValue is unboxed to boolean here, so the history must already hold a value when
            // the menu is prepared.
            item.setEnabled(viewModel.getHistory().getCanUndo().getValue());
        }

        item = menu.findItem(R.id.action_redo);

        if (item != null) {
            item.setEnabled(viewModel.getHistory().getCanRedo().getValue());
        }

        return super.onPrepareOptionsMenu(menu);
    }
}
