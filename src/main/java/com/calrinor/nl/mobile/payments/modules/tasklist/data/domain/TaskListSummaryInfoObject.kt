/*
 * Parcelable tally for one summary group: its kind, how many tasks it holds, and their total
 * Amount. The secondary constructor seeds a tally from a single TaskListObject with a count of 1.
 * It maps the object's typeGroup through SummaryInfoType.fromSignItemCategory and wraps the
 * object's amount, if there is one. Each SummaryInfoType carries the string resource used as its
 * title.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

import android.os.Parcelable
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TaskListSummaryInfoObject(
  var summaryInfoType: SummaryInfoType? = null,
  var numberTasks: Int = 0,
  var totalAmount: Amount? = null,
) : Parcelable {

  constructor(item: TaskListObject) : this() {
    // A null typeGroup leaves summaryInfoType null rather than falling back to SUMMARY_TYPE_OTHER.
    summaryInfoType = item.typeGroup?.let { SummaryInfoType.fromSignItemCategory(it) }
    numberTasks = 1

    // If details or its amount is null, totalAmount stays null instead of becoming zero.
    val amount = item.details?.amount
    if (amount != null) {
      totalAmount = Amount(amount)
    }
  }

  /**
   * titleResId is a string resource ID for the group title.
   */
  enum class SummaryInfoType ( var titleResId: Int) {
    SUMMARY_TYPE_PAYMENT(R.string.tasklist_label_payments),
    SUMMARY_TYPE_CANCEL(R.string.tasklist_label_cancelPayments),
    SUMMARY_TYPE_OTHER(R.string.tasklist_label_others);

    companion object {

      fun fromSignItemCategory(signItemCategory: SignItemCategory): SummaryInfoType {
        // Only PAYMENTS and CANCEL_PAYMENTS get their own types. Every other listed category, plus
        // any unlisted one through else, maps to SUMMARY_TYPE_OTHER; for example, CANCEL_DEBT
        // gives SUMMARY_TYPE_OTHER.
        return when (signItemCategory) {
          SignItemCategory.PAYMENTS -> SUMMARY_TYPE_PAYMENT
          SignItemCategory.DEBT -> SUMMARY_TYPE_OTHER
          SignItemCategory.INQUIRIES_AND_ORDERS -> SUMMARY_TYPE_OTHER
          SignItemCategory.CANCEL_PAYMENTS -> SUMMARY_TYPE_CANCEL
          SignItemCategory.CANCEL_DEBT -> SUMMARY_TYPE_OTHER
          SignItemCategory.INVESTIMENT_TASKS -> SUMMARY_TYPE_OTHER
          SignItemCategory.CANCEL_INVESTIMENT_TASKS -> SUMMARY_TYPE_OTHER
          SignItemCategory.CARD_SETTINGS_TASKS -> SUMMARY_TYPE_OTHER
          SignItemCategory.CARD_TASKS -> SUMMARY_TYPE_OTHER
          SignItemCategory.VIRTUAL_CARD_SETTINGS_TASKS -> SUMMARY_TYPE_OTHER
          SignItemCategory.UNKNOWN -> SUMMARY_TYPE_OTHER
          else -> SUMMARY_TYPE_OTHER
        }
      }
    }
  }


}
