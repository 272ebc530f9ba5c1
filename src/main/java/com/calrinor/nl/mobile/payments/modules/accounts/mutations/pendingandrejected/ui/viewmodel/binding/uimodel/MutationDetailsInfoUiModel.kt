/*
 * Supplies the info section of a pending or rejected mutation's details: status styling,
 * reference, description and execution date, all read from the mutable payment at call time.
 * Status background, colour, text and icon each come from a private resolver that maps PROGRESS
 * and REJECTED to resources and every other or null status to -1. Dates pass through dateParser
 * and then dateFormatter. The expanded and highlighted flags start false and change only through
 * their setters.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.viewmodel.binding.uimodel

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentStatus
import util.date.DateParser
import util.date2.DateFormatter

class MutationDetailsInfoUiModel(
    var payment: Payment,
    private val dateFormatter: DateFormatter,
    private val dateParser: DateParser
) {
    val statusLabelResId = R.string.paymentDetails_label_StatusTransaction

    val executionLabelResId = R.string.paymentDetails_label_execution

    /**
     * Starts collapsed; only setExpanded changes it, and isExpanded reads it back.
     */
    private var infoExpanded = false

    private var highlighted = false

    val isExpanded: Boolean
        get() = infoExpanded
    val isHighlighted: Boolean
        get() = highlighted

    /**
     * The public getters delegate to private resolvers, so each status mapping lives in one place.
     */
    fun getStatusBackgroundResId(): Int {
        return resolveStatusBackgroundResId()
    }

    fun getStatusColorResId(): Int {
        return resolveStatusColorResId()
    }

    fun getStatusTextResId(): Int {
        return resolveStatusTextResId()
    }

    fun getStatusIconResId(): Int {
        return resolveStatusIconResId()
    }

    fun getReference(): String? {
        return payment.label
    }

    /**
     * Null when dateParser returns no date for dateMillis; this long form passes the formatted
     * date with its first letter capitalised, while the short form below shows only the time.
     */
    fun getFormattedExecutionDate(): String? {
        val date = dateParser.toDate(payment.dateMillis)
        return if (date != null) dateFormatter.formatDate(date, false).replaceFirstChar(Char::titlecase) else null
    }

    fun getFormattedExecutionDateShort(): String? {
        val date = dateParser.toDate(payment.dateMillis)
        // Follows the same null rule as the long form but returns only formatTime's output.
        return if (date != null) dateFormatter.formatTime(date) else null
    }

    fun getDescription(): String? {
        return payment.message
    }

    fun setExpanded(expanded : Boolean) {
        infoExpanded = expanded
    }

    /**
     * Sets only the flag read by isHighlighted; infoExpanded is left unchanged.
     */
    fun setHighlighted(expanded : Boolean) {
        highlighted = expanded
    }

    /**
     * Callers get -1 for a null status or for any status other than PROGRESS and REJECTED, so they
     * must check for it before using the value as a resource id. The null check comes first so
     * that the !! cannot throw.
     */
    private fun resolveStatusBackgroundResId(): Int {
        if (payment.status != null){
            return when (payment.status!!) {
                PaymentStatus.PROGRESS -> R.drawable.mutation_details_status_background_info_50
                PaymentStatus.REJECTED -> R.drawable.mutation_details_status_background_negative_50
                else -> -1
            }
        }

        return -1
    }

    private fun resolveStatusColorResId(): Int {
        if (payment.status != null){
            return when (payment.status!!) {
                PaymentStatus.PROGRESS -> R.color.info_400
                PaymentStatus.REJECTED -> R.color.negative_400
                else -> -1
            }
        }
        return -1
    }

    private fun resolveStatusTextResId(): Int {
        if (payment.status != null){
            return when (payment.status!!) {
                PaymentStatus.PROGRESS -> R.string.transaction_Status_BeingProcessed
                PaymentStatus.REJECTED -> R.string.transaction_Status_Rejected
                else -> -1
            }
        }
        return -1
    }

    private fun resolveStatusIconResId(): Int {
        if (payment.status != null){
            return when (payment.status!!) {
                PaymentStatus.PROGRESS -> R.drawable.sy_datetime_clock
                PaymentStatus.REJECTED -> R.drawable.sy_notification_error_24
                else -> -1
            }
        }
        return -1
    }
}
