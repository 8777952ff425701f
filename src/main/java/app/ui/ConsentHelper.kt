/*
 * Shows a consent form to users whose request location is in the EEA or unknown, and reacts to the
 * choice made there. requestConsent builds the form with personalized and non-personalized
 * options, stores it in a ResultHolder and starts loading. ConsentFormCallback reads that holder
 * to show the form once it has loaded. When the form closes and a callback was given, it reloads
 * the settings fragment's rows and list. An unknown status or a form error ends in a
 * RuntimeException.
 */
package app.ui

import android.app.Activity
import app.settings.SettingsConsentCallback
import app.util.ResultHolder
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.dalvirio.surya.android.pullnpull.gui.settings.SettingsActivityFragment
import com.dalvirio.surya.android.pullnpull.gui.settings.SettingsAdapter
import java.net.URL

class ConsentHelper {



    fun requestConsent(activity: Activity, callback: ConsentCallback?) {
        val consentInformation = ConsentInformation.getInstance(activity)
        // Outside that region nothing is shown and the callback is never invoked.
        if (!consentInformation.isRequestLocationInEeaOrUnknown) {
            return
        }
        val privacyUrl = URL("https://privacy.example/homepage/privacypolicy_en.html")
        // The listener shows the form through this holder once it has loaded
        val holder = ResultHolder<ConsentForm>()
        val form = ConsentForm.Builder(activity, privacyUrl)
            .withListener(ConsentFormCallback(holder, callback))
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
            .build()
        // The holder must be filled before load, because the loaded callback reads it to show the
        // form.
        holder.value = form
        form?.load()
    }

    /**
     * Has no members; the form callback casts it to SettingsConsentCallback to reach the settings
     * fragment.
     */
    interface ConsentCallback

    class ConsentFormCallback(
        private val holder : ResultHolder<ConsentForm>,
        private val callback: ConsentCallback?
    ) : ConsentFormListener() {

        override fun onConsentFormLoaded() {
            super.onConsentFormLoaded()
            holder.value?.show()
        }

        override fun onConsentFormClosed(consentStatus: ConsentStatus, userPrefersAdFree: Boolean) {
            super.onConsentFormClosed(consentStatus, userPrefersAdFree)
            when (consentStatus) {
                ConsentStatus.UNKNOWN -> throw RuntimeException("consent status unknown")
                ConsentStatus.NON_PERSONALIZED -> if (callback != null) {
                    // A non-null callback must be a SettingsConsentCallback, or this cast throws.
                    val fragment: SettingsActivityFragment = (callback as SettingsConsentCallback).fragment
                    fragment.loadSettingsRows()
                    (fragment.listView.adapter as SettingsAdapter).notifyDataSetChanged()
                }
                ConsentStatus.PERSONALIZED -> if (callback != null) {
                    val fragment: SettingsActivityFragment = (callback as SettingsConsentCallback).fragment
                    fragment.loadSettingsRows()
                    (fragment.listView.adapter as SettingsAdapter).notifyDataSetChanged()
                }
            }
        }

        override fun onConsentFormError(errorDescription: String?) {
            super.onConsentFormError(errorDescription)
            throw RuntimeException("onConsentFormError $errorDescription")
        }
    }
}
