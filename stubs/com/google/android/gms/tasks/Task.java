// Stand-in for the Google Play services Tasks class of this name: the result of a background call; listeners
// run on the main looper once it completes.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    public synchronized boolean isSuccessful() {
        return successful;
    }

    public synchronized Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) {
            deliver(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** Called by the producer of the task. */
    public synchronized void complete(boolean successful) {
        this.complete = true;
        this.successful = successful;
        for (OnCompleteListener<TResult> listener : listeners) {
            deliver(listener);
        }
        listeners.clear();
    }

    private void deliver(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }
}
