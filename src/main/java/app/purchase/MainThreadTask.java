package app.purchase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lets Handler.post, which takes a Runnable, run task; run calls task.invoke().
 */
public final class MainThreadTask implements Runnable {

    public final Function0<Unit> task;

    public MainThreadTask(Function0<Unit> task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Function0<Unit> task = this.task;
        Intrinsics.checkNotNullParameter(task, "$task");
        task.invoke();
    }

}
