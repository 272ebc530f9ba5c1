/*
 * Parcelable group of DateItem lists under one SignItemCategory, so tasks nest as category, then
 * date, then object.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

import android.os.Parcelable
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SignTypeItem(

  var type: SignItemCategory = SignItemCategory.UNKNOWN,

  var items: MutableList<DateItem> = ArrayList()
) : Parcelable
