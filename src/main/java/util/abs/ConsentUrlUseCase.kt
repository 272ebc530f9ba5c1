/*
 * Builds the two addresses the consent flow opens outside the app: a page for one consent on the
 * configured server, and a privacy page chosen by the app language.
 */
package util.abs

import com.calrinor.nl.mobile.payments.core.language.domain.Language
import util.config2.AppConfig
import util.locale.LocaleSettings

class ConsentUrlUseCase(
    private val serverInfoProvider: AppConfig,
    private val languageManager: LocaleSettings,
) {
    private val dutchPrivacyUrl =
        "https://www.bank.example/nl/prive/privacy/wetswijzigingen.html"
    private val englishPrivacyUrl =
        "https://www.bank.example/en/personal/privacy/amended-law.html"

    fun getConsentUrl(consentId: String): String {
        // Scheme and host are read from AppConfig on each call, then joined with a fixed consent
        // path and the raw id, with no encoding of the id.
        return "${serverInfoProvider.serverScheme}://${serverInfoProvider.serverHost}/consentprovider/userconsent/$consentId"
    }

    fun getPrivacyUrl(): String {
        // Only Dutch selects the Dutch page; any other language gets the English page.
        return if (languageManager.language == Language.DUTCH) dutchPrivacyUrl else englishPrivacyUrl
    }
}
