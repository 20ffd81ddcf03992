package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' Task: a result that is set once, on the main thread, and
 * handed to each listener there (at once for a listener added after it is set).
 */
public class Task<TResult> {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;
    private TResult result;

    public boolean isSuccessful() {
        return successful;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        main.post(() -> {
            if (complete) {
                listener.onComplete(this);
            } else {
                listeners.add(listener);
            }
        });
        return this;
    }

    /** Completes the task from the main thread. */
    public void complete(boolean successful, TResult result) {
        main.post(() -> {
            this.complete = true;
            this.successful = successful;
            this.result = result;
            for (OnCompleteListener<TResult> listener : listeners) {
                listener.onComplete(this);
            }
            listeners.clear();
        });
    }
}
