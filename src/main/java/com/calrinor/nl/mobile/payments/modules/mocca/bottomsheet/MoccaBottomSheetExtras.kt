/*
 * Parcelable holder that lets these five strings travel together in an Intent or Bundle;
 * @Parcelize generates the parceling code.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Suppress("EXPERIMENTAL_API_USAGE")
@Parcelize
data class MoccaBottomSheetExtras(
        val ivrId: String,
        val title: String,
        val context: String,
        val phoneNumber: String,
        val openingHours: String
) : Parcelable
