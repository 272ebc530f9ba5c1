package util.readiness

import com.google.android.gms.tapandpay.issuer.d
import util.text2.Translations

/**
 * Personal details are asked for a card not yet in Google Pay, when the translations switch them on.
 */
class PersonalDetailsEnabledUseCase(private val translations: Translations) {

    fun isEnabled(tokenInfo: d?): Boolean = tokenInfo == null && translations.getBoolean(KEY_ENABLED, false)

    private companion object {
        const val KEY_ENABLED = "googlePay_personalDetails_enabled"
    }
}
