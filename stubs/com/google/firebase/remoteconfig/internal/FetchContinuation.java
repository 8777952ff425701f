// Stand-in for the remote-config service's fetch step. There is no server: the fetch completes with nothing new.
package com.google.firebase.remoteconfig.internal;


import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FetchContinuation implements Continuation<ConfigContainer, Task<Void>> {

    /** With nothing to fetch, neither the handler nor the minimum interval is needed. */
    public FetchContinuation(ConfigFetchHandler fetchHandler, long minimumFetchIntervalInSeconds) {
    }

    @Override
    public Task<Void> then(Task<ConfigContainer> fetched) {
        return Tasks.forResult(null);
    }
}
