/*
 * Builds the starting language settings by pairing the current app language with the
 * communication-preference language stored for a customer.
 */
package util.languagesettings

import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.locale.LocaleSettings
import util.languagemodel.LanguageSettingsModel
import util.languagerepo.LanguagePreferencesRepository
import util.reload.Result
import util.reload.map
import util.reload.mapError

class GetLanguageSettingsUseCase(
  private val languageManager: LocaleSettings,
  private val languagePreferencesRepository: LanguagePreferencesRepository
) {
  suspend fun execute(
    customerReference: String
  ): Result<LanguageSettingsModel> {
    // Read before withContext, so LocaleSettings is accessed on the caller's dispatcher; only the
    // repository lookup runs on the IO dispatcher.
    val appLanguage = languageManager.language
    return withContext(DispatcherProvider.io) {
      languagePreferencesRepository.getLanguage(customerReference)
        .map { LanguageSettingsModel(appLanguage = appLanguage, communicationPrefLanguage = it, isChangeAllowed = false) }
        .mapError {
          // The error branch still carries the app language, with a null communication language.
          // isChangeAllowed is false in both branches; LanguageExchangeMapper recomputes it when a
          // language is picked.
          LanguageSettingsModel(appLanguage = appLanguage, communicationPrefLanguage = null, isChangeAllowed = false)
        }
    }
  }
}
