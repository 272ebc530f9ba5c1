/*
 * Marks a language with where it applies: the app's own setting or the customer's communication
 * preference.
 */
package util.languagemodel

import com.calrinor.nl.mobile.payments.core.language.domain.Language

sealed class LanguageTarget(open val language: Language) {
    data class Application(override val language: Language) : LanguageTarget(language)
    data class CommunicationPreferences(override val language: Language) : LanguageTarget(language)
}
