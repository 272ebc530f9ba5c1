/*
 * Parcelable group of task-list objects that share one date value and an isDirect flag;
 * SignTypeItem nests lists of these.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

import android.os.Parcelable
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DateItem(

  var isDirect: Boolean = false,

  var date: Long = 0,
  var items: MutableList<TaskListObject> = ArrayList()
) : Parcelable
