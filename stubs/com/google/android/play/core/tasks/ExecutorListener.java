// Stand-in for the store services' completion listener bound to an executor.
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

public final class ExecutorListener<T> {

    public final Executor executor;
    public final OnCompleteListener<T> listener;

    public ExecutorListener(Executor executor, OnCompleteListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void dispatch(Task<T> task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
