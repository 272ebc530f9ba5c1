/*
 * Builds login-screen texts for one profile from string resources. A profile with a name shows
 * that name, and its hint embeds the same label. A profile without a name shows its base and
 * sequence numbers formatted through DigitFormatter, with a plain PIN prompt as the hint.
 */
package util.login2

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.device5.DigitFormatter

class ProfileLabels(private val profile: UserProfile) {

    fun getCurrentProfileLabel(resources: Resources): String =
        if (profile.hasName()) {
            resources.getString(R.string.login_label_currentProfile_format, profile.name)
        } else {
            // The base number is turned into a String and the sequence number into a Long before
            // formatting.
            resources.getString(
                R.string.login_label_currentProfileAccountCardNumber_format,
                DigitFormatter.lastFourDigits(profile.baseNumber.toString()),
                DigitFormatter.padToNineDigits(profile.sequenceNumber.toLong())
            )
        }

    /**
     * For named profiles this nests the result of getCurrentProfileLabel inside the hint format.
     */
    fun getLoginHint(resources: Resources): String =
        if (profile.hasName()) {
            resources.getString(
                R.string.login_hint_loginWithCurrentProfile_format,
                getCurrentProfileLabel(resources)
            )
        } else {
            resources.getString(R.string.core_label_enterPin)
        }
}
