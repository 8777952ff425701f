/*
 * Works out which heartbeats are due by asking the shared HeartBeatStore to record both the
 * caller's tag and the global "fire-global" key. It then folds the two answers into one code.
 */
package app.heartbeat;

import android.content.Context;

public class HeartBeatController implements HeartBeatInfo {
    public HeartBeatStore store;

    public HeartBeatController(Context context) {
        HeartBeatStore heartBeatStore;
        // Lazily creates the process-wide store under the class lock, so controllers built
        // concurrently share one instance.
        synchronized (HeartBeatStore.class) {
            if (HeartBeatStore.instance == null) {
                HeartBeatStore.instance = new HeartBeatStore(context);
            }
            heartBeatStore = HeartBeatStore.instance;
        }
        this.store = heartBeatStore;
    }

    @Override // app.heartbeat.HeartBeatInfo
    public int getHeartBeatCode(String heartBeatTag) {
        boolean shouldSendBoth = true;
        long currentTimeMillis = System.currentTimeMillis();
        boolean shouldSendSdkHeartBeat = this.store.tryRecordHeartBeat(heartBeatTag, currentTimeMillis);
        // Both keys get the same timestamp, and both calls always run. A due global heartbeat is
        // therefore recorded even when the tag's is not.
        boolean shouldSendGlobalHeartBeat = this.store.tryRecordHeartBeat("fire-global", currentTimeMillis);
        if (!shouldSendSdkHeartBeat || !shouldSendGlobalHeartBeat) {
            shouldSendBoth = false;
        }
        // The codes are 4 when both are due, 3 for global only, 2 for the tag only and 1 for
        // neither.
        if (shouldSendBoth) {
            return 4;
        }
        if (shouldSendGlobalHeartBeat) {
            return 3;
        }
        if (shouldSendSdkHeartBeat) {
            return 2;
        }
        return 1;
    }
}
