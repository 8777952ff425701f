// Stand-in for the Play billing library's connection to the store's billing service.
package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.b_2;

import log.BillingLog;

public final class BillingServiceConnection implements ServiceConnection {

    public final b_2 client;
    public final BillingClientStateListener listener;

    public BillingServiceConnection(b_2 client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    /**
     * This stand-in speaks no billing protocol, so a bound service cannot be used: setup reports
     * the service unavailable.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BillingLog.warn("BillingClient", "Billing service connected, but it cannot be used here.");
        client.e.unbindService(this);
        client.a = 0;
        listener.onBillingSetupFinished(BillingResults.serviceUnavailable);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BillingLog.warn("BillingClient", "Billing service disconnected.");
        client.a = 0;
        listener.onBillingServiceDisconnected();
    }
}
