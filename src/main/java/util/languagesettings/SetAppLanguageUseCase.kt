/*
 * Applies a new app language by handing it straight to LocaleSettings, with no dispatcher switch.
 */
package util.languagesettings

import com.calrinor.nl.mobile.payments.core.language.domain.Language
import util.locale.LocaleSettings

class SetAppLanguageUseCase(
  private val languageManager: LocaleSettings
) {
  fun setLanguage(newLanguage: Language) {
    languageManager.setLanguage(newLanguage)
  }
}
