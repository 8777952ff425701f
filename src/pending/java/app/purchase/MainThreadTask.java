package app.purchase;

/**
 * Lets Handler.post, which takes a Runnable, run task; run calls task.a().
 */
public final class MainThreadTask implements Runnable {

    public final t7.a_2 task;

    public MainThreadTask(t7.a_2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        t7.a_2 task = this.task;
        q4.z_2.h(task, "$task");
        task.a();
    }

}
