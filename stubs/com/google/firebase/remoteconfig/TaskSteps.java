// Stand-in for the remote-config service's step between fetch and activation (MyApplication's chain).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

public final class TaskSteps {

    private TaskSteps() {
    }

    /** The fetch's result is not needed further on: the step completes with nothing. */
    public static final SuccessContinuation<Void, Void> afterFetch = result -> Tasks.forResult(null);
}
