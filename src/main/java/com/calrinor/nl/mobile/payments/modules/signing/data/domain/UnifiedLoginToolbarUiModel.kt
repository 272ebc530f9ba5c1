/*
 * Holds the toolbar title and two navigation icons, each icon with its own description, all as
 * resource ids, and any of these may be null.
 */
package com.calrinor.nl.mobile.payments.modules.signing.data.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class UnifiedLoginToolbarUiModel(
    @StringRes val title: Int?,
    @DrawableRes val mainNavigationIcon: Int?,
    @StringRes val mainNavigationIconDescription: Int?,
    @DrawableRes val secondaryNavigationIcon: Int?,
    @StringRes val secondaryNavigationIconDescription: Int?
)
