/*
 * Runs work on a background executor and hands results back to the main thread. The generic
 * execute runs a ResultExecutor on the pool. When a callback is given, it then posts that callback
 * through a Handler bound to the main looper. The Runnable overloads wrap their task as one that
 * returns null, and wrap their follow-up as a callback that ignores the result.
 */
package ch.zenreren.puzzle.services;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ch.zenreren.puzzle.util.ResultCallback;
import ch.zenreren.puzzle.util.ResultExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncService {
    // === Constants ===

    private static final String TAG = "AsyncService";

    // === Variables ===

    private final Executor mExecutor;
    private final Handler mHandler;

    // === Constructor & initialization ===

    protected AsyncService() {
        // createExecutor is called from the constructor, so an override runs before any subclass
        // field is set.
        this.mExecutor = createExecutor();
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    // === Methods ===

    protected Executor createExecutor() {
        return Executors.newCachedThreadPool();
    }

    public <R> void execute(ResultExecutor<R> exe, ResultCallback<R> callback) {
        mExecutor.execute(() -> {
            R result = null;
            try {
                result = exe.run();
            } catch (Exception e) {
                Log.e(TAG, "Could not execute async task", e);
                // After logging, the exception leaves the pool thread and the callback is never
                // posted.
                throw e;
            }

            if (callback != null) {
                postExecute(callback, result);
            }
        });
    }

    public void execute(Runnable runnable) {
        execute(runnable, null);
    }

    public void execute(Runnable runnable, Runnable postExecute) {
        ResultCallback<Void> resultCallback = null;
        if (postExecute != null) {
            resultCallback = result -> postExecute.run();
        }
        execute(()->{
            runnable.run();
            return null;
        }, resultCallback);
    }

    protected <R> void postExecute(ResultCallback<R> callback, R result) {
        mHandler.post(()-> callback.callback(result));
    }
}
