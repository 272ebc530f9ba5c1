package com.calrinor.nl.mobile.payments.modules.login.ui.profileheader

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import kotlin.text.n
import util.extensions.spaceOutCharacters

object ProfileTitleFormatter {
    /**
     * Builds the accessibility title. Profiles with a name are read by alias. Others are read by
     * base number and sequence number, each with its characters spaced out.
     */
    fun formatProfileTitle(resources: Resources, profile: UserProfile): String =
        when {
            profile.hasName ->
                resources.getString(
                    R.string.login_selectedProfile_acc,
                    profile.name,
                )

            else ->
                resources.getString(
                    R.string.login_selectedProfile_number_acc,
                    n.g(profile.baseNumber.toString(), 4).spaceOutCharacters(),
                    profile.sequenceNumber.toString().spaceOutCharacters(),
                )
        }
}
