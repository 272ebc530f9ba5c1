/*
 * Gates settings on the MB_REMOVE_UBI_SWITCH boolean read from Translations, with false passed as
 * its default.
 */
package util.paymentalerts

import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.SettingsGate
import util.text2.Translations

class UbiSwitchSettings(
  private val functionalitiesBundleDbManager: Translations
) : SettingsGate {

  override fun canProceed(): Boolean = functionalitiesBundleDbManager.getBoolean("MB_REMOVE_UBI_SWITCH", false)

  companion object
}
