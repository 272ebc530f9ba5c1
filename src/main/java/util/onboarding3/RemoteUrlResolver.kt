/*
 * Finds rejection URLs for the two AML client codes by reading Remote Config keys. It picks the
 * key's language suffix from LanguageManager.isCustomized() each time it is called, so a language
 * change takes effect on the next call.
 */
package util.onboarding3

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import util.on.ErrorCode
import util.arr.LanguageManager

class RemoteUrlResolver(private val remoteConfig: FirebaseRemoteConfig, private val languageManager: LanguageManager) {

    /**
     * Returns null for every code except ClientAmlPrivateBanking and ClientAmlBusiness, so callers
     * must handle the null case.
     */
    fun getUrl(domainError: ErrorCode): String? {
        return when (domainError) {
            is ErrorCode.ClientErrorCode.ClientAmlPrivateBanking -> getFiveHundredKRejectedUrl()
            is ErrorCode.ClientErrorCode.ClientAmlBusiness -> getBusinessClientRejectedUrl()
            else -> null
        }
    }

    private fun getFiveHundredKRejectedUrl(): String {
        // A true result reads the _nl key and a false result reads the _en key. The same rule is
        // used in getBusinessClientRejectedUrl.
        return when (languageManager.isCustomized()) {
            true -> remoteConfig.getString("cob_five_hundred_k_rejected_url_nl")
            false -> remoteConfig.getString("cob_five_hundred_k_rejected_url_en")
        }
    }

    private fun getBusinessClientRejectedUrl(): String {
        return when (languageManager.isCustomized()) {
            true -> remoteConfig.getString("cob_business_client_rejected_url_nl")
            false -> remoteConfig.getString("cob_business_client_rejected_url_en")
        }
    }
}
