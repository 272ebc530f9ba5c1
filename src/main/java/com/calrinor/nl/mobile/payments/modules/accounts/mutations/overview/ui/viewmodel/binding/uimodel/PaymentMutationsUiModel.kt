/*
 * Keeps one group of payments and converts it into view items on demand. applyResult replaces the
 * stored payments with each non-null group, then sets the state to empty or loaded. On the empty
 * path it also picks an empty message from the payment manager type name. A null group goes
 * through showError instead.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentGroup
import com.eldevex.framework.error.exception.IceException.IceExceptionType
import com.eldevex.framework.error.exception.ServerDataException
import util.items.ViewItem
import util.mapper3.PaymentListMapper

class PaymentMutationsUiModel(transformer: PaymentListMapper) {
    private val mutationTransformer = transformer

    private val mutations = mutableListOf<Payment>()

    var isLoading = false

    var state: PaymentState = PaymentState.LOADING_INIT

    private var hasMorePages = false

    var emptyMessageResId: Int? = null
        private set

    var error: ServerDataException = ServerDataException(IceExceptionType.GENERIC)
        private set

    /**
     * Runs the mapper on every call, so each call converts the whole list again.
     */
    fun getListItems(): List<ViewItem> = mutationTransformer.convert(mutations)

    // error code 1 stands for a missing network connection
    fun getErrorMessageResId() =
        if (error.code == 1)
            R.raw.feedback_error_noconnection
        else
            R.raw.feedback_error

    fun applyResult(
        paymentGroup: PaymentGroup?,
        paymentManagerType: String?,
        errorBlock: () -> Unit,
        emptyBlock: () -> Unit
    ) {
        if (paymentGroup != null) {
            mutations.clear()
            mutations.addAll(paymentGroup.items)
            hasMorePages = paymentGroup.expanded
            // The message is set and emptyBlock runs before the state becomes EMPTY, so the
            // callback sees the new message but the old state.
            if (mutations.isEmpty()) {
                updateEmptyMessage(paymentManagerType)
                emptyBlock.invoke()
                state = PaymentState.EMPTY
            } else {
                state = PaymentState.LOAD_PAYMENTS
            }
        } else {
            // Reuses the stored error, which stays generic until showError has been given another.
            showError(exception = error, errorBlock = errorBlock)
        }
    }

    fun showError(exception: ServerDataException, errorBlock: () -> Unit) {
        error = exception
        state = PaymentState.ERROR
        errorBlock.invoke()
    }

    /**
     * Only the two matching names set a message. Any other name, including null, leaves the
     * previous value, which starts as null.
     */
    private fun updateEmptyMessage(paymentManagerType: String?) {
        when (paymentManagerType) {
            "RejectedAndInProgressPaymentsManagerImpl" ->
                emptyMessageResId = R.string.accounts_content_emptyInProgress
            "ScheduledPaymentsManagerImpl" ->
                emptyMessageResId = R.string.accounts_content_emptyScheduled
        }
    }
}
