// Stand-in for the remote-config service's activation step. Nothing is ever fetched, so activation keeps
// the values as they are and reports false (nothing newly activated).
package com.google.firebase.remoteconfig;


import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ActivateContinuation implements SuccessContinuation<Void, Boolean> {

    public ActivateContinuation(FirebaseRemoteConfig remoteConfig) {
    }

    @Override
    public Task<Boolean> then(Void fetchResult) {
        return Tasks.forResult(false);
    }
}
