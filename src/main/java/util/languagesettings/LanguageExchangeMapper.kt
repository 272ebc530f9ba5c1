/*
 * Produces the next settings model after a single language change. The changed target's language
 * replaces its own field, and the other field is kept from the latest settings. isChangeAllowed is
 * then recomputed against the initial settings.
 */
package util.languagesettings

import com.calrinor.nl.mobile.payments.core.language.domain.Language
import util.languagemodel.LanguageSettingsModel
import util.languagemodel.LanguageTarget

class LanguageExchangeMapper {
  /**
   * The target kind picks the branch: Application goes to applyForward and
   * CommunicationPreferences goes to applyBackward.
   */
  fun apply(exchange: ExchangeData): LanguageSettingsModel = when (val languageTarget = exchange.updatedLanguage) {
    is LanguageTarget.Application -> applyForward(
      initialSettings = exchange.initialSettings,
      latestSettings = exchange.latestSettings,
      newLanguage = languageTarget.language,
    )

    is LanguageTarget.CommunicationPreferences -> applyBackward(
      initialSettings = exchange.initialSettings,
      latestSettings = exchange.latestSettings,
      newLanguage = languageTarget.language,
    )
  }

  /**
   * isChangeAllowed is true when either field differs from the initial settings. For example, with
   * initial app EN and comm NL, switching the app back to EN while the latest comm is still NL
   * gives false.
   */
  private fun applyForward(
    initialSettings: LanguageSettingsModel,
    latestSettings: LanguageSettingsModel,
    newLanguage: Language,
  ) = LanguageSettingsModel(
    appLanguage = newLanguage,
    communicationPrefLanguage = latestSettings.communicationPrefLanguage,
    isChangeAllowed = newLanguage != initialSettings.appLanguage ||
        latestSettings.communicationPrefLanguage != initialSettings.communicationPrefLanguage,
  )

  /**
   * Mirrors applyForward with the fields swapped. A latest app language that differs from the
   * initial one keeps isChangeAllowed true, even if the new communication language equals its
   * initial value.
   */
  private fun applyBackward(
    initialSettings: LanguageSettingsModel,
    latestSettings: LanguageSettingsModel,
    newLanguage: Language,
  ) = LanguageSettingsModel(
    appLanguage = latestSettings.appLanguage,
    communicationPrefLanguage = newLanguage,
    isChangeAllowed = newLanguage != initialSettings.communicationPrefLanguage ||
        latestSettings.appLanguage != initialSettings.appLanguage,
  )

  data class ExchangeData(
    val initialSettings: LanguageSettingsModel,
    val latestSettings: LanguageSettingsModel,
    val updatedLanguage: LanguageTarget,
  )
}
