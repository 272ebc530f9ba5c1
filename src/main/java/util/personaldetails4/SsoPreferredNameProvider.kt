/*
 * Looks up the SSO preferred-name URL as a Translations string under a fixed key for the current
 * language.
 */
package util.personaldetails4

import util.text2.Translations

class SsoPreferredNameProvider(private val remoteFunctionalities: Translations) {

    fun getSsoPreferredNameUrl(): String {
        return remoteFunctionalities.getCurrentLanguageString(SSO_PREFERRED_NAME_URL)
    }

    companion object {
        private const val SSO_PREFERRED_NAME_URL = "SSO_PREFERRED_NAME_URL"
    }
}
