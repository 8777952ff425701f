/*
 * Logs the result of a remote config fetch-and-activate task. On success it logs the Boolean
 * result, which says whether new values were activated; on failure it logs a warning with the
 * task's exception. One shared, stateless instance serves every call.
 */
package ui;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Logs how the start-up fetch and activation of the remote config ended. */
public final class FetchCompleteListener implements OnCompleteListener<Boolean> {

    public static final FetchCompleteListener instance = new FetchCompleteListener();

    private FetchCompleteListener() {
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Log.d("RemoteConfig", "Fetch and activate succeeded, values updated: " + task.getResult());
        } else {
            Log.w("RemoteConfig", "Fetch and activate failed", task.getException());
        }
    }
}
