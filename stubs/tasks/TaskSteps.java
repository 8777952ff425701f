// Stand-in for the remote-config service's step between fetch and activation (MyApplication's chain).
package tasks;

public final class TaskSteps {

    private TaskSteps() {
    }

    /** The fetch's result is not needed further on: the step completes with nothing. */
    public static final SuccessContinuation<Object, Void> afterFetch = result -> TaskUtils.forResult(null);
}
