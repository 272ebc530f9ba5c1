/*
 * Parcelable rating that pairs a score with its maximum and with icon and accessibility resource
 * ids.
 */
package com.calrinor.nl.mobile.payments.shared.feedback.domain.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Rating(
    val value: Int,
    val maximum: Int,
    val iconResId: Int,
    val accessibilityResId: Int
) : Parcelable
