// Stand-in for the remote-config service's ConfigContainer, a set of config values, and its builder,
// as RemoteConfigLoader builds the defaults with them.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContainer {

    /** The values by key. */
    public final JSONObject values;

    ConfigContainer(JSONObject values) {
        this.values = values;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        /** The values the container will hold. */
        private JSONObject configs = new JSONObject();

        public Builder replaceConfigsWith(JSONObject configs) {
            this.configs = configs;
            return this;
        }

        /** Builds the container from a copy of the values. */
        public ConfigContainer build() throws JSONException {
            return new ConfigContainer(new JSONObject(configs.toString()));
        }
    }
}
