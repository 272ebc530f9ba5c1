package com.calrinor.nl.mobile.payments.modules.about.tour

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One page of the tour: its title, text and image.
 */
data class TourItem(
    @get:JvmName("getTitleRes") @StringRes val titleResId: Int,
    @get:JvmName("getTextRes") @StringRes val contentResId: Int,
    @get:JvmName("getImageRes") @DrawableRes val imageResId: Int
)
