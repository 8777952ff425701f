// Stand-in for the Play billing library's fixed setup results that MyApplication reports.
package connection;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;

/**
 * Fixed billing setup results, each a response code with its message, shared as constants.
 */
public final class BillingResults {

    public static final BillingResult alreadyConnected = new BillingResult(BillingResponseCode.OK, "");
    public static final BillingResult alreadyConnecting = new BillingResult(BillingResponseCode.DEVELOPER_ERROR,
        "Client is already in the process of connecting to billing service.");
    public static final BillingResult clientClosed = new BillingResult(BillingResponseCode.DEVELOPER_ERROR,
        "Client is already closed and can't be reused.");
    public static final BillingResult serviceUnavailable = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
        "Billing service unavailable on device.");

    private BillingResults() {
    }
}
