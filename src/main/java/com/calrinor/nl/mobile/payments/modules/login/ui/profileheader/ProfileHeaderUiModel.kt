package com.calrinor.nl.mobile.payments.modules.login.ui.profileheader

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.manager.LogoManager

/**
 * Holds one snapshot of profiles plus the logo source; both mutable flags default to false.
 */
data class ProfileHeaderUiModel(
    val profiles: List<UserProfile>,
    val logoManager: LogoManager,
    var manageProfileEnabled: Boolean = false,
    var dotsIndicatorEnabled: Boolean = false,
)
