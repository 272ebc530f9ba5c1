package util.afq

import android.content.res.Resources
import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.extensions.spaceOutCharacters

internal object ProfileLabelFormatter {

    /**
     * Bouw een toegankelijkheidslabel op basis van een [UserProfile].
     *
     * @param resources App resources
     * @param profile Het profiel
     * @param labelRes Label resource
     * @param numberLabelRes Label resource voor een profiel zonder naam
     */
    internal fun buildSelectedProfileDescription(
        resources: Resources,
        profile: UserProfile,
        @StringRes labelRes: Int = R.string.login_profile_bottomSheet_selectedField_acc,
        @StringRes numberLabelRes: Int = R.string.login_profile_bottomSheet_selectedField_number_acc
    ): String {
        // Both branches prefix the same "selected" label, so callers passing switch or delete
        // labels still get that prefix.
        return if (profile.hasName()) {
            resources.getString(R.string.core_label_selected) +
                    ", " + resources.getString(labelRes, profile.name)
        } else {
            // takeLast(4) keeps the whole string when it is shorter than four characters. For
            // example, baseNumber 123456789 gives "6789".
            val retainedCharactersProfileIdentifier =
                profile.baseNumber.toString().takeLast(4)
            val accountRef = retainedCharactersProfileIdentifier.spaceOutCharacters()
            // The sequence number is spaced out like the account reference, for example 12 starts
            // as "12" before spacing.
            val profileNumber = profile.sequenceNumber.toString().spaceOutCharacters()
            resources.getString(R.string.core_label_selected) +
                    ", " + resources.getString(numberLabelRes, accountRef, profileNumber)
        }
    }
}
