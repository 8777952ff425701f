// Stand-in for the remote-config service's store of one set of values (fetched, active or defaults).
package com.google.firebase.remoteconfig.internal;

import tasks.Task;
import tasks.TaskUtils;

public class ConfigCache {

    private a_2 container;

    public synchronized Task<a_2> put(a_2 container) {
        this.container = container;
        return TaskUtils.forResult(container);
    }

    /** The values held, null when none were ever put. */
    public synchronized Task<a_2> b() {
        return TaskUtils.forResult(container);
    }

    /** The value of the key as text, or null when it is not held. */
    public synchronized String getValue(String key) {
        if (container == null || !container.values.has(key)) {
            return null;
        }
        return container.values.optString(key);
    }
}
