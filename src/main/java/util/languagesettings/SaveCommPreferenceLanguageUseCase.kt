/*
 * Stores a customer's new communication-preference language through the repository on the IO
 * dispatcher. It passes the customer reference as the bcNumber argument and returns the
 * repository's Result unchanged.
 */
package util.languagesettings

import com.calrinor.nl.mobile.payments.core.language.domain.Language
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.languagerepo.LanguagePreferencesRepository
import util.reload.Result

class SaveCommPreferenceLanguageUseCase(
  private val languagePreferencesRepository: LanguagePreferencesRepository
) {
  suspend fun execute(
    customerReference: String,
    newLanguage: Language
  ): Result<Unit> = withContext(DispatcherProvider.io) {
    languagePreferencesRepository.updateLanguage(
      bcNumber = customerReference,
      newLanguage = newLanguage
    )
  }
}
