/*
 * Compares the settings captured at start with the current ones and returns a target for each
 * language that differs, carrying the current value. The result holds at most two entries.
 */
package util.languagesettings

import util.languagemodel.LanguageSettingsModel
import util.languagemodel.LanguageTarget

class LanguageChangeDetector {
  fun diff(
    initialSettings: LanguageSettingsModel,
    currentSettings: LanguageSettingsModel
  ): Collection<LanguageTarget> = buildSet {
    if (initialSettings.appLanguage != currentSettings.appLanguage) {
      add(LanguageTarget.Application(language = currentSettings.appLanguage))
    }
    // A null current communication language never yields a target. For example, initial NL and
    // current null add nothing.
    if (
      currentSettings.communicationPrefLanguage != null &&
      initialSettings.communicationPrefLanguage != currentSettings.communicationPrefLanguage
    ) {
      add(LanguageTarget.CommunicationPreferences(language = currentSettings.communicationPrefLanguage))
    }
  }
}
