// Stand-in for the Play billing library's holder of the purchases-updated receiver and the context
// it is registered with.
package connection;

import android.content.Context;

public final class BroadcastManager {

    public final Context context;
    public final PurchasesReceiver receiver;

    public BroadcastManager(Context context) {
        this.context = context;
        this.receiver = new PurchasesReceiver(this);
    }
}
