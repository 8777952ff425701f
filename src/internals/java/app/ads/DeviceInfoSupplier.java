/*
 * Collects device info once, at construction, and on each get() wraps a new DeviceInfoTask over
 * this supplier into a PendingResult.
 */
package app.ads;

import android.content.Context;

import org.json.JSONObject;

public final class DeviceInfoSupplier implements SignalSource<Signal<JSONObject>> {
    
    public final JSONObject deviceInfo;
    
    public DeviceInfoSupplier (Context context) {

        this.deviceInfo = DeviceInfoUtil.collectDeviceInfo(context);
    }

    @Override
    public final PendingResult<Signal<JSONObject>> get () {

        return FutureUtils.fromTask(new DeviceInfoTask(this));
    }
}
