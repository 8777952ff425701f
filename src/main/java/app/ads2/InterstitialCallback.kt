package app.ads2

import android.content.Context
import android.view.View
import app.ads.LogTags
import app.ads3.SwingCallbackHolder
import app.ads3.SwingPurchaseClickListener
import app.logging.CallerInfo
import app.gallery.Logger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.material.snackbar.Snackbar
import com.dalvirio.surya.android.pullnpull.R

class InterstitialCallback(private val manager: InterstitialAdManager,
                           private val context: Context,
                           private val testMode: Boolean,
                           private val adUnitId: String): FullScreenContentCallback() {

    /**
     * The next ad is requested before the snackbar is shown, with the same settings as this one.
     */
    override fun onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        if (LogTags.debugEnabled) {
            Logger.debug(CallerInfo.details,"Ad was dismissed.", LogTags.tag)
        }

        // Preload the next interstitial.
        manager.loadAd(context, testMode, adUnitId)

        // Offer the purchase in a snackbar on the delegate's activity.
        manager.delegate?.let{
            // The delegate must be a SwingCallbackHolder, or this cast throws. The snackbar is
            // attached to its swing's content view.
            val swing = (it as SwingCallbackHolder).swing
            val instance = SwingPurchaseClickListener(swing)
            val resId = R.string.snackbar_message
            val text = swing.getString(resId)
            val textDetail = swing.getString(R.string.snackbar_detail)
            val root =
                swing.window.decorView.findViewById<View>(android.R.id.content)!!
            val snackBar =
                Snackbar.make(
                    root,
                    text,
                    Snackbar.LENGTH_LONG
                )
            snackBar.setAction(textDetail, instance)
            snackBar.show()
        }
    }

    /**
     * This only logs. interstitialAd stays set, so the next showAd can try the same ad again.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when fullscreen content failed to show.
        if (LogTags.debugEnabled) {
            Logger.debug(CallerInfo.details,"Ad failed to show.", LogTags.tag)
        }
    }

    override fun onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        if (LogTags.debugEnabled) {
            Logger.debug(CallerInfo.details,"Ad showed fullscreen content.", LogTags.tag)
        }
        // Make sure to set your reference to null so you don't
        // show it a second time.
        manager.interstitialAd = null
    }
}
