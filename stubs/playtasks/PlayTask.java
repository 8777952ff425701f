// Stand-in for the store services' task (also named x4.l_2 in the first commit): a result that
// arrives once, and the listeners told of it.
package playtasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayTask<T> {

    public final List<ExecutorListener<T>> listeners = Collections.synchronizedList(new ArrayList<>());
    private boolean complete;
    private T result;

    /**
     * Whether the task has completed with a result.
     */
    public synchronized boolean e() {
        return complete;
    }

    /**
     * The task's result.
     */
    public synchronized T d() {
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
