// Stand-in for the store services' task executors (also named x4.d_2 in the first commit).
package playtasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {

    /** Runs each command on the main looper. */
    public static final Executor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);

    private TaskExecutors() {
    }
}
