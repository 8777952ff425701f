// Stand-in for the store services' helper that sets a component's enabled state.
package com.google.android.play.core.common;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public final class ComponentStates {

    private ComponentStates() {
    }

    /**
     * Sets the component's enabled state, if the package declares that component.
     */
    public static void set(PackageManager pm, ComponentName component, int state) {
        try {
            pm.getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (pm.getComponentEnabledSetting(component) != state) {
            pm.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
        }
    }
}
