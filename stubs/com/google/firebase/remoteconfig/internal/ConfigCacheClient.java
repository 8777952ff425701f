// Stand-in for the remote-config service's store of one set of values (fetched, active or defaults).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {

    private ConfigContainer container;

    public synchronized Task<ConfigContainer> put(ConfigContainer container) {
        // Kept in memory only; the real client also writes the values to a file.
        this.container = container;
        return Tasks.forResult(container);
    }

    /** The values held, null when none were ever put. */
    public synchronized Task<ConfigContainer> get() {
        return Tasks.forResult(container);
    }

    /** The value of the key as text, or null when it is not held. */
    public synchronized String getValue(String key) {
        if (container == null || !container.values.has(key)) {
            return null;
        }
        return container.values.optString(key);
    }
}
