package com.calrinor.nl.mobile.payments.modules.login.ui.profileheader

import com.calrinor.nl.mobile.payments.core.data.domain.Profile
import util.manager.LogoManager

data class ProfileHeaderUiModel(
    val profiles: List<Profile>,
    val logoManager: LogoManager,
    var manageProfileEnabled: Boolean = false,
    var dotsIndicatorEnabled: Boolean = false,
)
