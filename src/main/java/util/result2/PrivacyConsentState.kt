/*
 * Steps of a privacy consent prompt; Success carries its four texts plus a urlClickRange that may
 * be null.
 */
package util.result2


sealed class PrivacyConsentState {
    object Start : PrivacyConsentState()
    object Prompt : PrivacyConsentState()
    data class Success(
        val privacyConsentTitle: String,
        val privacyConsentBody: String,
        val privacyConsentPrivacyStatement: String,
        val privacyConsentButton: String,
        val urlClickRange: IntRange?
    ) : PrivacyConsentState()
}
