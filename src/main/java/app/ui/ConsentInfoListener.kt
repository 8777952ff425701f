/*
 * Handles the result of a consent status update. For a location in the EEA or unknown, known
 * statuses are only logged when debugging is on, and an unknown status asks ConsentHelper to show
 * the form. Failures are logged as a debug message and nothing else.
 */
package app.ui

import android.app.Activity
import app.ads.LogTags
import app.gallery.Logger
import app.logging.CallerInfo
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus

class ConsentInfoListener(
    private val information : ConsentInformation,
    private val consentHelper: ConsentHelper,
    private val activity : Activity
) : ConsentInfoUpdateListener {

    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {

        // Outside that region every status is ignored.
        if (information.isRequestLocationInEeaOrUnknown) {
            when (consentStatus) {
                // Each log line prefixes the text with CallerInfo's formatting of stack frame 3.
                ConsentStatus.PERSONALIZED ->
                    if (LogTags.debugEnabled) Logger.debug(
                        CallerInfo.format(Thread.currentThread().stackTrace[3], StringBuilder(), ':', ':'),
                        ' ', "consent - personalized", LogTags.tag
                    )
                ConsentStatus.NON_PERSONALIZED ->
                    if (LogTags.debugEnabled) Logger.debug(
                        CallerInfo.format(Thread.currentThread().stackTrace[3], StringBuilder(), ':', ':'),
                        ' ', "consent - non personalized", LogTags.tag
                    )
                // Passing null means the settings screen is not refreshed after the form closes.
                ConsentStatus.UNKNOWN -> consentHelper.requestConsent(activity, null)
            }
        }
    }

    override fun onFailedToUpdateConsentInfo(errorDescription: String?) {
        val message = "Failed consentInfoUpdate $errorDescription"
        if (LogTags.debugEnabled) Logger.debug(
            CallerInfo.format(Thread.currentThread().stackTrace[3], StringBuilder(), ':', ':'),
            ' ', message, LogTags.tag
        )
    }
}
