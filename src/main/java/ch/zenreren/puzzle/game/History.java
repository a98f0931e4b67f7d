package ch.zenreren.puzzle.game;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo/redo stack. mCurrentIndex points to the last applied action, -1 means none is applied.
 * Actions after mCurrentIndex are undone ones that redo can apply again; applying a new action
 * drops them. The LiveData values must be set on the main thread.
 */
public class History<T> {
    protected final List<T> mHistory = new ArrayList<>();
    protected int mCurrentIndex = -1;

    private final MutableLiveData<Boolean> mCanUndo = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mCanRedo = new MutableLiveData<>(false);

    protected void apply(T action) {
        mHistory.subList(mCurrentIndex + 1, mHistory.size()).clear();
        mHistory.add(action);
        mCurrentIndex = mHistory.size() - 1;
        updatePossibilites();
    }

    /**
     * @return the action taken back, or null if none is applied
     */
    protected T undo() {
        if (mCurrentIndex < 0) {
            return null;
        }
        T action = mHistory.get(mCurrentIndex);
        mCurrentIndex--;
        updatePossibilites();
        return action;
    }

    /**
     * @return the action applied again, or null if there is no undone action
     */
    protected T redo() {
        if (mCurrentIndex + 1 >= mHistory.size()) {
            return null;
        }
        mCurrentIndex++;
        T action = mHistory.get(mCurrentIndex);
        updatePossibilites();
        return action;
    }

    protected void clear() {
        mHistory.clear();
        mCurrentIndex = -1;
        updatePossibilites();
    }

    protected void updatePossibilites() {
        mCanUndo.setValue(mCurrentIndex >= 0);
        mCanRedo.setValue(mCurrentIndex + 1 < mHistory.size());
    }

    public LiveData<Boolean> getCanUndo() {
        return mCanUndo;
    }

    public LiveData<Boolean> getCanRedo() {
        return mCanRedo;
    }
}
