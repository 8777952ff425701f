/*
 * Keeps one process-wide interstitial. The first getInstance call starts a load; a successful load
 * stores the ad and attaches a full-screen callback, and a failed load clears it and retries after
 * 30 seconds. showAd counts calls and, once past the given interval, shows whatever ad is loaded
 * and records the delegate, which the dismissal callback reads later. The companion's unit id and
 * test switch are read when loads start, so they should be set before the first getInstance.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.ads.LogTags
import app.logging.CallerInfo
import app.gallery.Logger
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdManager private constructor() {

    companion object{
        private var instance : InterstitialAdManager? = null

        @JvmStatic
        fun getInstance(mainActivity: Activity?):InterstitialAdManager {
            // Only the first call uses the activity, to start loading. Later calls return the same
            // instance and ignore the argument.
            return if (instance == null) {
                instance = InterstitialAdManager()
                instance!!.loadAd(mainActivity as Context, testMode, adUnitId)

                instance!!
            }
            else {
                instance!!
            }
        }

        var adUnitId: String
        var testMode: Boolean

        init {
            adUnitId = ""
            testMode = false
            instance = null
        }
    }

    fun loadAd(context: Context,
               testMode: Boolean,
               adUnitId: String) {
        var adRequest = AdRequest.Builder().build()

        // In test mode a fixed unit id replaces the passed one. The same testMode and adUnitId are
        // handed to the retry and to the full-screen callback, so every later load uses them too.
        InterstitialAd.load(context,
            if (testMode) "ca-app-pub-3940256099942544/1033173712" else adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    if (LogTags.debugEnabled) {
                        Logger.debug(CallerInfo.details,"interstitial: onAdFailedToLoad()", LogTags.tag)
                    }

                    interstitialAd = null

                    // Retry loading after 30 seconds.
                    Handler(Looper.getMainLooper()).postDelayed(
                        RetryLoad(this@InterstitialAdManager, context, testMode, adUnitId)
                        , 30_000)
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    if (LogTags.debugEnabled) {
                        Logger.debug(CallerInfo.details,"interstitial: onAdLoaded()", LogTags.tag)
                    }
                    // The callback carries the same arguments so that a dismissal can preload the
                    // next ad.
                    interstitialAd = ad
                    ad.fullScreenContentCallback =
                        InterstitialCallback(this@InterstitialAdManager, context, testMode, adUnitId)
                }
            }
        )
    }

    var interstitialAd: InterstitialAd? = null
    var callCount = 0
    var delegate:InterstitialDelegate? = null


    fun showAd(activity: Activity, delegate: InterstitialDelegate, interval:Int) {

        // callCount is not reset here, so the first interval calls only count up and every call
        // after that goes on to show. With interval 2, calls one and two return and the third
        // reaches the show step.
        if (callCount < interval) {
            callCount++
            return
        }

        if ((interstitialAd == null) && LogTags.debugEnabled) {
            Logger.debug(CallerInfo.details, "interstitial Not loaded", LogTags.tag)
        }
        // If no ad is loaded, showing is skipped. The delegate is only replaced when an ad is
        // actually shown.
        interstitialAd?.let { ad ->
            this.delegate = delegate
            ad.show(activity)
        }
    }


    interface InterstitialDelegate
}
