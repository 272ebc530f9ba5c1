/*
 * Turns error codes into URLs through the injected Translations lookup, and reads plain string
 * resources through a Context.
 */
package util.onboarding3

import android.content.Context
import util.on.ErrorCode
import util.text2.Translations

class UrlProvider(
    private val functionalitiesBundleDbManager: Translations,
) {
    /**
     * Only 0072 and 0014 map to the youth-account key; every other code, including ones unrelated
     * to redirects, gets the find-branch key.
     */
    fun getErrorUrl(domainError: ErrorCode): String {
        return when (domainError) {
            is ErrorCode.MessageErrorCode.MessageBpmcob0072,
            is ErrorCode.MessageErrorCode.MessageBpmcob0014,
            ->
                functionalitiesBundleDbManager.getCurrentLanguageString(
                    "CUSTOMER_ONBOARDING_REDIRECT_YOUTH_ACCOUNT",
                )

            else ->
                functionalitiesBundleDbManager.getCurrentLanguageString(
                    "CUSTOMER_ONBOARDING_FIND_BRANCH_URL",
                )
        }
    }

    /**
     * Throws Resources.NotFoundException if the id is not a string resource.
     */
    fun getStringResource(context: Context, urlResource: Int): String {
        return context.resources.getString(urlResource)
    }
}
