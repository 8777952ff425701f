// Stand-in for the store services' task completion source: completes its task.
package completion;

import playtasks.PlayTask;

public final class TaskSource<T> {

    public final PlayTask<T> task = new PlayTask<>();

    public void setResult(T result) {
        task.setResult(result);
    }
}
