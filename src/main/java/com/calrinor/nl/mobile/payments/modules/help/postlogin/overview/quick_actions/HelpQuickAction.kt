/*
 * Pairs a quick action type with the string and drawable resource ids its tile shows.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class HelpQuickAction(
    val type: QuickActionType,
    @StringRes val titleId: Int,
    @DrawableRes val resourceId: Int,
)
