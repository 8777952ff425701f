// Stand-in for the remote-config service's task (a Play services Task): a result that comes once,
// then runs the steps and listeners chained on it. Only what MyApplication and RemoteConfigLoader call.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {

    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    Task() {
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Completes the task once; later calls are ignored. */
    void finish(T result, Exception exception) {
        List<Runnable> steps;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            steps = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable step : steps) {
            step.run();
        }
    }

    private void whenComplete(Runnable step) {
        synchronized (this) {
            if (!complete) {
                waiting.add(step);
                return;
            }
        }
        step.run();
    }

    /** Continue with a task: runs the continuation on the executor once this task completes, failed or not. */
    public <R> Task<R> h(Executor executor, Continuation<T, Task<R>> continuation) {
        Task<R> next = new Task<>();
        whenComplete(() -> executor.execute(() -> {
            try {
                Task<R> inner = continuation.then(this);
                inner.whenComplete(() -> next.finish(inner.getResult(), inner.getException()));
            } catch (Exception e) {
                next.finish(null, e);
            }
        }));
        return next;
    }

    /** Runs the continuation with the result once this task succeeds; a failure passes on unchanged. */
    public <R> Task<R> onSuccessTask(SuccessContinuation<? super T, R> continuation) {
        return onSuccessTask(Runnable::run, continuation);
    }

    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<? super T, R> continuation) {
        return h(executor, task -> {
            if (task.getException() != null) {
                Task<R> failed = new Task<>();
                failed.finish(null, task.getException());
                return failed;
            }
            return continuation.then(task.getResult());
        });
    }

    /** Adds a completion listener: called once this task completes, failed or not. */
    public Task<T> c(OnCompleteListener<T> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }
}
