// Stand-in for the store services' completion listener bound to an executor (also named x4.e_2 in
// the first commit).
package playtasks;

import java.util.concurrent.Executor;

public final class ExecutorListener<T> {

    public final Executor executor;
    public final x4.a_2<T> listener;

    public ExecutorListener(Executor executor, x4.a_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void dispatch(PlayTask<T> task) {
        executor.execute(() -> listener.a(task));
    }
}
