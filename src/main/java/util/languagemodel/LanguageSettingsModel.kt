package util.languagemodel

import com.calrinor.nl.mobile.payments.core.language.domain.Language

/**
 * Model holding the current application language (local setting) and the communication language preference.
 */
data class LanguageSettingsModel(
    val appLanguage: Language,
    val communicationPrefLanguage: Language?,
    /**
     * Whether changing the app language should be allowed.
     */
    val isChangeAllowed: Boolean
)
