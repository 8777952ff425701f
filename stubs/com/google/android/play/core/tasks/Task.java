// Stand-in for the store services' Task: a result that arrives once, and the listeners told of it.
package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Task<T> {

    public final List<ExecutorListener<T>> listeners = Collections.synchronizedList(new ArrayList<>());
    private boolean complete;
    private T result;

    /**
     * Whether the task has completed with a result.
     */
    public synchronized boolean isSuccessful() {
        // No failure path exists here, so a complete task is always successful; the real Task is
        // unsuccessful when completed with an exception.
        return complete;
    }

    /**
     * The task's result.
     */
    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        return result;
    }

    public void setResult(T result) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
        }
        notifyListeners();
    }

    /**
     * Once the task is complete, hands each waiting listener to its executor, once.
     */
    public void notifyListeners() {
        List<ExecutorListener<T>> waiting;
        synchronized (this) {
            if (!complete) {
                return;
            }
            synchronized (listeners) {
                waiting = new ArrayList<>(listeners);
                listeners.clear();
            }
        }
        for (ExecutorListener<T> listener : waiting) {
            listener.dispatch(this);
        }
    }
}
