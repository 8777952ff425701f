/*
 * Creates one adaptive anchored banner per holder, sized to the width of the container it sits in,
 * and resumes it on every call. The unit id and test switch live in the companion, so they must be
 * set before the first loadBanner call. Later changes don't affect a banner that is already built.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class BannerAdHolder() {
    @JvmField
    var adView : AdView?

    companion object {
        var adUnitId: String = ""
        var testMode: Boolean = false
    }

    init {
        adView = null
    }

    fun loadBanner(activity:Activity, adContainer: FrameLayout) {

        // Only the first call builds, sizes, loads and attaches the view. Later calls skip
        // straight to resume, so the ad is never added to a container twice.
        if (adView == null) {
            adView = AdView(activity).apply {
                val key = if (testMode) "ca-app-pub-3940256099942544/6300978111" else BannerAdHolder.adUnitId
                adUnitId = key
            }

            adView?.let {
                val density = activity.resources.displayMetrics.density
                var adWidthPixels: Float = adContainer.getWidth().toFloat()
                // 初期値も取得できないことがある
                if (adWidthPixels == 0.0f) {
                    // On R and later the width comes from the current window metrics bounds; older
                    // versions read the default display size in pixels.
                    adWidthPixels = if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
                        val metrics = activity.windowManager.currentWindowMetrics
                        metrics.bounds.width()
                    } else {
                        val context = activity.applicationContext
                        val point = Point()
                        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(point)
                        point.x
                    }.toFloat()
                }
                // The adaptive size is given in dp: a 1080 px container at density 2.75 gives
                // 392.7, which is truncated to 392.
                val adWidth = (adWidthPixels / density).toInt()

                it.setAdSize(
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth))

                it.loadAd(AdRequest.Builder().build())
                adContainer.addView(adView)
            }
        }
        adView?.resume()
    }
}
