// Stand-in for the remote-config service's activation step. Nothing is ever fetched, so activation keeps
// the values as they are and reports false (nothing newly activated).
package remote;

import remoteconfig.RemoteConfig;

import tasks.SuccessContinuation;
import tasks.Task;
import tasks.TaskUtils;

public class ActivateContinuation implements SuccessContinuation<Object, Boolean> {

    public ActivateContinuation(RemoteConfig remoteConfig) {
    }

    @Override
    public Task<Boolean> then(Object fetchResult) {
        return TaskUtils.forResult(false);
    }
}
