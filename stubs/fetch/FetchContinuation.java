// Stand-in for the remote-config service's fetch step. There is no server: the fetch completes with nothing new.
package fetch;

import com.google.firebase.remoteconfig.internal.a_2;
import com.google.firebase.remoteconfig.internal.b_2;

import tasks.Continuation;
import tasks.Task;
import tasks.TaskUtils;

public class FetchContinuation implements Continuation<a_2, Task<Void>> {

    /** With nothing to fetch, neither the handler nor the minimum interval is needed. */
    public FetchContinuation(b_2 fetchHandler, long minimumFetchIntervalInSeconds) {
    }

    @Override
    public Task<Void> then(Task<a_2> fetched) {
        return TaskUtils.forResult(null);
    }
}
