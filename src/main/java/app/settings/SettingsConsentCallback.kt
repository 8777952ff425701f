package app.settings

import app.ui.ConsentHelper
import com.dalvirio.surya.android.pullnpull.gui.settings.SettingsActivityFragment

/**
 * Lets the consent form refresh the settings screen it was opened from.
 */
class SettingsConsentCallback(@JvmField val fragment: SettingsActivityFragment) : ConsentHelper.ConsentCallback
