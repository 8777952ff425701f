/*
 * Reacts to a change in the remove-ads purchase state by storing the flag, refreshing the options
 * menu, and then collapsing the ad container or loading a banner. It then reads a forced-update
 * version from remote config and, past a threshold, shows a dialog whose listener opens the store.
 * While ads stay enabled, it also requests ad consent information. If no usable network is found,
 * it shows a no-connection dialog. Each ad decision rereads the stored "remove_ads" flag instead
 * of using the parameter.
 */
package app.ads3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.FrameLayout
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import app.prefs.PrefsHelper
import app.purchase.AlertDialogFragment
import app.purchase.OpenStoreListener
import app.purchase.PurchaseHelper
import app.ui.ConsentHelper
import app.ui.ConsentInfoListener
import app.ui.RemoteConfigLoader
import com.google.ads.consent.ConsentInformation
import com.dalvirio.surya.android.pullnpull.R
import com.dalvirio.surya.android.pullnpull.gui.ActivitySwing
import java.util.Locale

/**
 * Bound to one activity, whose views, preferences and fragment manager every step below uses.
 */
class AdsToggleListener(@JvmField val activity: ActivitySwing) : PurchaseHelper.OnRemoveAdsChangeListener {
    override fun onRemoveAdsChanged(removeAds: Boolean) {
        // Written first so the menu refresh and the later flag reads all see the new value.
        PrefsHelper.putBoolean(activity, "remove_ads", removeAds)
        // The menu shows its remove-ads item by the stored flag, so it is prepared again.
        activity.invalidateOptionsMenu()
        // The branches below follow the stored flag read back from preferences, not the removeAds
        // parameter directly.
        val isRemoveAds = PrefsHelper.getBoolean(activity.applicationContext, "remove_ads")
        if (isRemoveAds) {
            val adContainer = activity.findViewById<View>(R.id.adContainer)!!
            // Zero height collapses the container in place so no empty ad area remains.
            adContainer.layoutParams.height = 0
        } else {

                // The banner goes into the same container that is collapsed when ads are removed.
                activity.adHolder.loadBanner(activity, activity.findViewById<FrameLayout>(R.id.adContainer)!!)


        }

        // バーションチェック
        val manager = RemoteConfigLoader.InstanceHolder.instance
        val config = manager.config
        // Activated value first, then the default value, else 0
        val forceUpdateVersion = ConfigGetParameterHandler.getLong(config.activeValues, "force_update_version")
            ?: ConfigGetParameterHandler.getLong(config.defaultValues, "force_update_version")
            ?: run {
                ConfigGetParameterHandler.logMissingValue("force_update_version", "Long")
                0L
            }
        // For example, a configured value of 21 or 25 shows the update dialog, while the 0
        // fallback never does.
        if (forceUpdateVersion.toInt() >= 21) {
            val isJapanese = Locale.getDefault() == Locale.JAPAN
            val msg = if (isJapanese) "アプリを更新してください" else "Please update the APP"
            val fragment = AlertDialogFragment.newInstance(
                1,
                null,
                msg,
                activity.getString(android.R.string.ok),
                null,
                null,
                false
            )
            // Pressing OK opens the store entry for this app's own package name.
            fragment.listener = OpenStoreListener(
                    activity.packageName,
                    activity
                )
            fragment.show(activity.supportFragmentManager)
        }
        val consentHelper = ConsentHelper()
        // Consent is requested only while ads remain enabled.
        if (!PrefsHelper.getBoolean(activity.applicationContext, "remove_ads")) {
            // Admob Consent
            val consentInformation = ConsentInformation.getInstance(activity)
            val publisherIds = arrayOf("pub-0000000000000000")
            consentInformation.requestConsentInfoUpdate(
                publisherIds,
                ConsentInfoListener(consentInformation, consentHelper, activity)
            )
        }
        val manager1 = activity.applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // Stays false when there is no active network, when its capabilities are unavailable, or
        // when it has none of the four listed transports.
        var isConnected = false
        val network = manager1.activeNetwork
        if (network != null) {
            val actNw = manager1.getNetworkCapabilities(network)
            if (actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
            ) {
                isConnected = true
            }
        }
        // The no-connection dialog is shown only to users who still see ads, and back handling
        // goes to BackPressListener.
        if (!isConnected && !PrefsHelper.getBoolean(activity.applicationContext, "remove_ads")) {
            val dialogFragment =
                AlertDialogFragment.newInstance(
                    1,
                    activity.getString(R.string.msg_no_connection),
                    null, null,
                    null,
                    null,
                    false
                )
            dialogFragment.listener = BackPressListener(activity)
            dialogFragment.show(activity.supportFragmentManager)
        }
    }
}
