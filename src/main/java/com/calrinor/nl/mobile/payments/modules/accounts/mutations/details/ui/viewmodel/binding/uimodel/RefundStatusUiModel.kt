/*
 * Translates a refund status into background, color, text and icon resources plus a web-only flag.
 * Each id uses -1 for unset, and isComplete is true only when all four are set, so statuses that
 * map to reset leave it false. Values keep their defaults until applyRefundStatus is called.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.DirectDebitRefundStatus.RefundStatus
import util.extensions.exhaustive

class RefundStatusUiModel {

    // <editor-fold desc="Data Members">
    var backgroundResId: Int = -1
        private set
    var colorResId: Int = -1
        private set
    var textResId: Int = -1
        private set
    var iconResId: Int = -1
        private set
    var isWebOnly = false
        private set
    // </editor-fold>

    val isComplete: Boolean
        get() = backgroundResId != -1 && colorResId != -1 && iconResId != -1 && textResId != -1

    /**
     * Allowed, not allowed and executed-older-than-8-weeks clear the resources. Both in-progress
     * variants show as requested. Web-only also clears the resources but raises isWebOnly.
     */
    fun applyRefundStatus(refundStatus: RefundStatus) {
        when (refundStatus) {
            RefundStatus.STATUS_REFUND_ALLOWED,
            RefundStatus.STATUS_REFUND_NOT_ALLOWED,
            RefundStatus.STATUS_EXECUTED_OLDER_THAN_8_WEEKS -> reset()

            RefundStatus.STATUS_IN_PROGESS,
            RefundStatus.STATUS_IN_PROGESS_OLDER_THAN_8_WEEKS -> applyRequested()

            RefundStatus.STATUS_REJECTED -> applyRejected()
            RefundStatus.STATUS_EXECUTED -> applyExecuted()
            RefundStatus.STATUS_REFUND_ALLOWED_ONLY_WEB -> applyWebOnly()
        }.exhaustive
    }

    /**
     * Each of these three apply methods sets all four ids and clears isWebOnly, which makes
     * isComplete true.
     */
    private fun applyRejected() {
        backgroundResId = R.drawable.mutation_details_status_background_negative_50
        colorResId = R.color.negative_400
        textResId = R.string.refund_status_rejected
        iconResId = R.drawable.sy_notification_error_24
        isWebOnly = false
    }

    private fun applyExecuted() {
        backgroundResId = R.drawable.mutation_details_status_background_positive_50
        colorResId = R.color.positive_400
        textResId = R.string.refund_status_executed
        iconResId = R.drawable.sy_notification_verified_24
        isWebOnly = false
    }

    private fun applyRequested() {
        backgroundResId = R.drawable.mutation_details_status_background_info_50
        colorResId = R.color.info_400
        textResId = R.string.refund_status_requested
        iconResId = R.drawable.sy_datetime_clock
        isWebOnly = false
    }

    private fun applyWebOnly() {
        // Clearing first keeps isComplete false, so the web-only flag alone signals this status.
        reset()
        isWebOnly = true
    }

    /**
     * Does not touch isWebOnly, so a status that maps straight here keeps whatever flag an earlier
     * call set.
     */
    private fun reset() {
        backgroundResId = -1
        colorResId = -1
        textResId = -1
        iconResId = -1
    }
}
