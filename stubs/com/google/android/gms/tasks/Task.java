package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for the Task of Google Play services (com.google.android.gms.tasks.Task), which cannot
 * be had here. A stand-in task is complete from the start: it holds either its result or the
 * exception it failed with, and each listener added runs at once. It is never cancelled.
 */
public final class Task<TResult> {
    private final TResult mResult;
    private final Exception mException;

    private Task(TResult result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    /**
     * A task that has succeeded with the given result
     */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    /**
     * A task that has failed with the given exception
     */
    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    public TResult getResult() {
        if (mException != null)
            throw new IllegalStateException("The task has failed", mException);
        return mResult;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (isSuccessful())
            listener.onSuccess(mResult);
        return this;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful())
            listener.onFailure(mException);
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    /**
     * A stand-in task is never cancelled, so the listener is never called.
     */
    public Task<TResult> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    public interface OnSuccessListener<TResult> {
        void onSuccess(TResult result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    public interface OnCanceledListener {
        void onCanceled();
    }

    public interface OnCompleteListener<TResult> {
        void onComplete(Task<TResult> task);
    }
}
