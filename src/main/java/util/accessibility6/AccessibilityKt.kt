/*
 * Fills a string resource to describe a profile for accessibility: with its name if it has one,
 * else with its base number's last four digits and its sequence number, both run through
 * spaceOutCharacters.
 */
@file:JvmName("AccessibilityKt")

package util.accessibility6

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.extensions.spaceOutCharacters

fun Resources.getIdealProfileAccessibilityDescription(
    stringRes: Int,
    profile: UserProfile
) : String {
    return if (profile.hasName())
        getString(stringRes, profile.name)
    else
        getString(
            stringRes,
            profile.baseNumber.toString().takeLast(4).spaceOutCharacters(),
            profile.sequenceNumber.toString().spaceOutCharacters()
        )
}
