// Stand-in for the remote-config service's container of config values (shrunk name a_2) and its
// builder, as RemoteConfigLoader builds the defaults with them.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {

    /** The values by key. */
    public final JSONObject values;

    a_2(JSONObject values) {
        this.values = values;
    }

    public static b_2 b() {
        return new b_2();
    }

    public static class b_2 {

        /** The values the container will hold. */
        public JSONObject a = new JSONObject();

        /** Builds the container from a copy of the values. */
        public a_2 a() throws JSONException {
            return new a_2(new JSONObject(a.toString()));
        }
    }
}
