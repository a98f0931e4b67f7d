/*
 * Tracks whether a set of IInitializable components have all reached a required state and
 * publishes the combined result as a LiveData<Boolean>. The constructor publishes false, then
 * posts appendListeners to the main thread, which adds each component's LiveData as a source and
 * starts a forever observer. Every source change runs checkStates, which sets the combined value
 * once every relevant component matches the required state. initialize and shutDown block a
 * background thread in changeState: it waits for any running change, hands each
 * InitializableService's initialize or shutDown to AsyncService, then polls until the combined
 * value matches. All shared state is guarded by mInitializerMonitor.
 */
package ch.zenreren.puzzle.services;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.Set;

/**
 * Controls the lifecycle of the application
 * Reports initialized once all initializables have reached the required state
 */
public class InitializerService
{

    public static final String LOG_NAME = "InitializerService";

    private final MediatorLiveData<Boolean> mIsInitialized = new MediatorLiveData<>();
    private final Object mInitializerMonitor = new Object();

    protected final Set<IInitializable> mInitializables;
    private final AsyncService mAsyncService;

    /**
     * Starts true so that a changeState call waits until checkStates has finished the startup
     * check.
     */
    protected boolean mIsChanging = true;
    /**
     * Target state that checkStates compares each component against.
     */
    protected boolean mRequiredState = true;
    /**
     * While true, every component counts toward the combined state, not only InitializableService
     * instances.
     */
    protected boolean mIsStartup = true;
    /**
     * Milliseconds at construction or at the start of the latest state change.
     */
    protected long mStartTime;

    protected StateObserver mObserver;
    /**
     * The first component found not in the required state during the most recent checkStates pass.
     */
    protected IInitializable mPendingInitializable;

    protected InitializerService(AsyncService asyncService, Set<IInitializable> initializables)
    {
        mAsyncService = asyncService;
        mInitializables = initializables;

        mStartTime = System.currentTimeMillis();

        // Default if nobody observes
        if(Looper.myLooper() == Looper.getMainLooper())
        {
            // setValue may only be called on the main thread, so other threads must use postValue.
            mIsInitialized.setValue(false);
        }
        else
        {
            mIsInitialized.postValue(false);
        }

        // Register the listeners later on the main thread
        new Handler(Looper.getMainLooper()).postDelayed(this::appendListeners, 1);
    }

    private void appendListeners()
    {
        synchronized (mInitializerMonitor)
        {
            Log.d(LOG_NAME, "Loading initializables");

            // Touch all initializables and setup listeners
            for (IInitializable initializable : mInitializables)
            {
                Log.v(LOG_NAME, "Adding listener to initialized state of " + initializable.getClass()
                        .getName());

                // Register all listeners
                mIsInitialized.addSource(initializable.getIsInitialized(), value ->
                {
                    Log.v(LOG_NAME, "Initialized listener of " + initializable.getClass()
                            .getName() + " called");
                    checkStates();
                });
            }

            // Let us observe
            mObserver = new StateObserver();
            // A MediatorLiveData only listens to its sources while it has an active observer, so
            // this forever observer is what makes the source callbacks above fire.
            mIsInitialized.observeForever(mObserver);
        }
    }

    private void changeState(boolean initializeState)
    {
        if (Looper.getMainLooper() == Looper.myLooper())
        {
            // This thread blocks until the state arrives, and the source callbacks that set that
            // state run on the main thread, so calling from there could never finish.
            throw new IllegalStateException("Must not call shutDown or initialize from UI Thread!");
        }

        synchronized (mInitializerMonitor)
        {
            while (mIsChanging)
            {
                try
                {
                    // The timed wait re-checks the flag every 10 ms even if no notifyAll arrives.
                    mInitializerMonitor.wait(10);
                }
                catch (InterruptedException ignored)
                {
                    Log.v(LOG_NAME, "Monitor notified");
                }
            }

            // Skips the work when the combined value already matches and is also the requested
            // target.
            if (checkInitializedState(initializeState) && mRequiredState == initializeState) return;

            mStartTime = System.currentTimeMillis();
            mIsChanging = true;
            mRequiredState = initializeState;

            Log.i(LOG_NAME, initializeState ? "Initializing" : "Shutting down");

            for (IInitializable initializable : mInitializables)
            {
                // Only InitializableService instances are driven here; other components are only
                // watched.
                if (initializable instanceof InitializableService)
                {
                    if(initializeState)
                    {
                        mAsyncService.execute(((InitializableService) initializable)::initialize);
                    }
                    else
                    {
                        mAsyncService.execute(((InitializableService) initializable)::shutDown);
                    }
                }
            }

            waitForState(initializeState);

            Log.i(LOG_NAME, initializeState ? "Initialized" : "Shut down");

            mIsChanging = false;
        }
    }

    private boolean checkInitializedState(boolean initialized)
    {
        // Null means no value has been set yet and matches neither state.
        return mIsInitialized.getValue() != null && mIsInitialized.getValue() == initialized;
    }

    private void checkStates()
    {
        synchronized (mInitializerMonitor)
        {
            // For example, with required state true and a combined value of false, the loop stops
            // at the first relevant component whose value is null or false and waits for its next
            // change to run this again.
            if(!checkInitializedState(mRequiredState))
            {
                for(IInitializable initializable: mInitializables)
                {
                    //  In startup all are relevant
                    if(mIsStartup || initializable instanceof InitializableService)
                    {
                        Boolean state = initializable.getIsInitialized().getValue();

                        if(state == null || state != mRequiredState)
                        {
                            Log.v(LOG_NAME, "Initializable " + initializable.getClass()
                                                                            .getName() + " not yet ready");
                            mPendingInitializable = initializable;
                            return;
                        }
                    }
                }

                Log.d(LOG_NAME, "All initializables ready");
                // Called from a source callback on the main thread, so setValue is allowed; it
                // also triggers StateObserver, which wakes the waiting threads.
                mIsInitialized.setValue(mRequiredState);

                if(mIsStartup)
                {
                    // Ends startup, letting queued changeState calls proceed.
                    mIsChanging = false;
                    mIsStartup = false;
                }
            }
            else
            {
                // Already in the required state, so just wake any thread waiting in changeState or
                // waitForState.
                mInitializerMonitor.notifyAll();
            }
        }
    }

    private void waitForState(boolean initialized)
    {
        synchronized (mInitializerMonitor)
        {
            // wait releases the monitor even though changeState also holds it, so the main thread
            // can still enter checkStates.
            if(checkInitializedState(initialized))
            {
                Log.d(LOG_NAME, "Already in required state (" + initialized + ")");
                return;
            }

            while(!checkInitializedState(initialized))
            {
                try
                {
                    mInitializerMonitor.wait(10);
                }
                catch (InterruptedException e)
                {
                    Log.v(LOG_NAME, "Monitor notified");
                }
            }
        }

        Log.d(LOG_NAME, "Required state finally arrived");
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Drives the components to the shut-down state before the forever observer is dropped.
        shutDown();

        synchronized (mInitializerMonitor)
        {
            mIsInitialized.removeObserver(mObserver);
        }

        super.finalize();
    }

    public LiveData<Boolean> getIsInitialized()
    {
        return mIsInitialized;
    }

    public void initialize()
    {
        changeState(true);
    }

    public void shutDown()
    {
        changeState(false);
    }

    /**
     * Wakes every thread waiting on the monitor each time the combined value changes.
     */
    private class StateObserver implements Observer<Boolean>
    {

        @Override
        public void onChanged(Boolean aBoolean)
        {
            synchronized (mInitializerMonitor)
            {
                mInitializerMonitor.notifyAll();
            }
        }
    }

}
