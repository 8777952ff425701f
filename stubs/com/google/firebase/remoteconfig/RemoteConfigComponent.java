// Stand-in for the remote-config service's component that hands out its one config object.
package com.google.firebase.remoteconfig;

import android.content.Context;

public class RemoteConfigComponent {

    private final FirebaseRemoteConfig config;

    public RemoteConfigComponent(Context context) {
        this.config = new FirebaseRemoteConfig(context);
    }

    public FirebaseRemoteConfig getDefault() {
        return config;
    }
}
