package util.languagerepo

import com.calrinor.nl.mobile.payments.core.language.domain.Language
import com.calrinor.nl.mobile.payments.modules.settings.feature.language.api.data.result.LanguageResponse

import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.languageapi.CommunicationPreferencesApi
import util.reload.Result
import util.reload.map

/**
 * Repository to communicate the customer's language preferences with the backend.
 */
class LanguagePreferencesRepository(private val apiClient: CommunicationPreferencesApi) {

    /**
     * Gets the current language preference for communications from the backend.
     */
    suspend fun getLanguage(bcNumber: String): Result<Language> {
        return safeApiCall { apiClient.getLanguage(bcNumber) }
            .mapRequiredPayload()
            .map { Language.fromCodeValue(it.isoLangCode) }
    }

    /**
     * Updates the language preference for communications to the backend.
     */
    suspend fun updateLanguage(bcNumber: String, newLanguage: Language): Result<Unit> {
        // The request reuses the response type, carrying the service code value and a country code
        // derived from the language.
        val languageRequest = LanguageResponse(
            newLanguage.codeValueForServiceCalls,
            newLanguage.toCountryCode()
        )
        // The echoed body is dropped, so callers only see success or failure.
        return safeApiCall { apiClient.putLanguage(bcNumber, languageRequest) }
            .mapRequiredPayload()
            .map { }
    }

    /**
     * With no else branch, adding a Language value stops compilation here until it gets a country
     * code.
     */
    private fun Language.toCountryCode(): String {
        return when (this) {
            Language.DUTCH -> "NL"
            Language.ENGLISH -> "GB"
        }
    }
}
