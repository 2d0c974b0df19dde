// Stand-in for Google Play services' com.google.android.gms.tasks.Task (the result of ML Kit's FaceDetector.process).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that arrives once. Listeners added without an executor run on the main thread, as in
 * Play services: they are posted to the main looper, also when the task is already complete.
 */
public class Task<TResult> {
    private final Object lock = new Object();
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    Task() {
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenDone(() -> {
            if (exception == null) listener.onSuccess(result);
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenDone(() -> {
            if (exception != null) listener.onFailure(exception);
        });
        return this;
    }

    private void whenDone(Runnable action) {
        Runnable onMain = () -> new Handler(Looper.getMainLooper()).post(action);
        synchronized (lock) {
            if (!complete) {
                pending.add(onMain);
                return;
            }
        }
        onMain.run();
    }

    boolean finish(TResult value, Exception error) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) r.run();
        return true;
    }
}
