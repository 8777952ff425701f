// Stand-in for the store services' task completion source: completes its task.
package com.google.android.play.core.tasks;

public final class TaskSource<T> {

    public final Task<T> task = new Task<>();

    public void setResult(T result) {
        task.setResult(result);
    }
}
