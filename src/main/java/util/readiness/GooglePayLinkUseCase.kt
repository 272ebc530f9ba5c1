package util.readiness

import util.text2.Translations

/**
 * The links the Google Pay screens open, read from the translations.
 */
class GooglePayLinkUseCase(private val translations: Translations) {

    fun getGooglePrivacyUrl(): String? = translations.getString(KEY_PRIVACY_URL)

    fun getFaqUrl(): String? = translations.getString(KEY_FAQ_URL)

    fun getUrl(): String? = getFaqUrl()

    private companion object {
        const val KEY_PRIVACY_URL = "googlePay_privacy_url"
        const val KEY_FAQ_URL = "googlePay_faq_url"
    }
}
