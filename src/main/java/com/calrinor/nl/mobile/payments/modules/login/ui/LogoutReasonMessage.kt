package com.calrinor.nl.mobile.payments.modules.login.ui

import androidx.annotation.StringRes

/**
 * Holds the string resource id that initializeScreen posts for the fragment to show.
 */
class LogoutReasonMessage(
    @StringRes val logoutReasonMessage: Int
)
