/*
 * Base for services that load in the background and signal readiness through a LiveData.
 * initialize claims the single initializing slot under mInitializerMonitor and, if it won, runs
 * doInitialize on the AsyncService executor. Subclasses override doInitialize and call super last
 * to flip the flag. shutDown frees the slot and sets the flag back to false, so initialize can run
 * again.
 */
package ch.zenreren.puzzle.services;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.zenreren.puzzle.GameApplication;

public abstract class InitializableService implements IInitializable {

    private final MutableLiveData<Boolean> mIsInitialized = new MutableLiveData<>(false);
    private boolean mIsInitializing = false;
    protected final Object mInitializerMonitor = new Object();
    protected final AsyncService mAsyncService;
    protected final GameApplication mContext;

    protected InitializableService(GameApplication context, AsyncService asyncService) {
        this.mContext = context;
        this.mAsyncService = asyncService;
    }

    protected boolean doInitialize() {
        synchronized (mInitializerMonitor) {
            // mIsInitializing stays set until shutDown, as a posted true arrives only later.

            if (Looper.myLooper() == Looper.getMainLooper()) {
                mIsInitialized.setValue(true);
            } else {
                mIsInitialized.postValue(true);
            }
        }

        return true;
    }

    @Override
    public LiveData<Boolean> getIsInitialized() {
        return mIsInitialized;
    }

    protected boolean indicateInitialization() {
        synchronized (mInitializerMonitor) {
            Boolean initialized = mIsInitialized.getValue();
            // Refuses while loading is under way or already done, so concurrent calls start at
            // most one load.
            if(mIsInitializing || ((initialized != null && initialized))) {
                return false;
            }

            mIsInitializing = true;

            return true;
        }
    }

    public void initialize() {
        if (indicateInitialization()) {
            mAsyncService.execute(this::doInitialize);
        }
    }

    public void shutDown() {
        synchronized (mInitializerMonitor) {
            mIsInitializing = false;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mIsInitialized.setValue(false);
        } else {
            mIsInitialized.postValue(false);
        }
    }
}
