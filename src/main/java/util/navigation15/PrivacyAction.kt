package util.navigation15

/**
 * Single action carrying the privacy URL string to open.
 */
sealed class PrivacyAction {
    data class OpenPrivacyUrl(val url: String) : PrivacyAction()
}
