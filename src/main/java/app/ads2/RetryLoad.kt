/*
 * A Runnable that calls loadAd again on the given manager, using the context, test flag and ad
 * unit id captured when it was built.
 */
package app.ads2

import android.content.Context

/**
 * Loads the interstitial again with the settings of the load that failed.
 */
class RetryLoad(
    private val manager: InterstitialAdManager,
    private val context: Context,
    private val testMode: Boolean,
    private val adUnitId: String
) : Runnable {
    override fun run() {
        manager.loadAd(context, testMode, adUnitId)
    }
}
