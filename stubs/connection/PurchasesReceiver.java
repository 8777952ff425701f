// Stand-in for the Play billing library's receiver of the store's purchases-updated broadcast.
package connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PurchasesReceiver extends BroadcastReceiver {

    public final BroadcastManager manager;
    /** Set once the receiver is registered, so it is not registered twice. */
    public boolean registered;

    public PurchasesReceiver(BroadcastManager manager) {
        this.manager = manager;
    }

    /**
     * Only the store sends this broadcast, and there is no store here: nothing is read from it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
