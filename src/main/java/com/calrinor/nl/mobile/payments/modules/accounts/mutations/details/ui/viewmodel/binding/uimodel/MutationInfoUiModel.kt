/*
 * Turns one mutation and its contract into display values for the info section. Every getter
 * recomputes from the mutation on each read, parsing dates with dateParser and rendering them with
 * dateFormatter, so nothing is cached. The only mutable state is showFullDescription, which starts
 * from mutation.isSddOrB2b and decides whether description is cut to its first line. refundStatus
 * is a separate model that callers fill in.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel

import android.text.SpannableStringBuilder
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationTxType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.date.DateParser
import util.date2.DateFormatter
import util.extensions.toSpannableBuilder
import util.masking.ContractMasking

class MutationInfoUiModel(
        private val contract: Contract,
        private val mutation: MutationItem,
        private val dateFormatter: DateFormatter,
        private val dateParser: DateParser,
) {
    val executionLabelRes = R.string.paymentDetails_label_execution
    val byReceiverLabelRes = R.string.paymentDetails_label_byReceiver
    val refundStatus = RefundStatusUiModel()
    var showFullDescription: Boolean = mutation.isSddOrB2b

    val hasNoPaymentStatus: Boolean
        get() = !mutation.hasPaymentStatus()

    /**
     * The date spans multiple lines only when the mutation has a payment status. A date that
     * cannot be parsed gives null, and the first character is title-cased.
     */
    val transactionDateTime: String?
        get() = dateParser.parse(mutation.transactionDate)?.let {
            dateFormatter.formatDate(it, isMultiline = !hasNoPaymentStatus).replaceFirstChar(Char::titlecase)
        }

    val transactionTime: String?
        get() = dateParser.parse(mutation.transactionDate)?.let { dateFormatter.formatTime(it) }

    /**
     * Same display as above, but taken from the sequence number through dateParser.toDate; it is
     * null when that conversion fails.
     */
    val sequenceDateTime: String?
        get() = dateParser.toDate(mutation.sequenceNumber)?.let { dateFormatter.formatDate(it).replaceFirstChar(Char::titlecase) }

    val sequenceTime: String?
        get() = dateParser.toDate(mutation.sequenceNumber)?.let { dateFormatter.formatTime(it) }

    /**
     * A pending mutation reads as waiting for confirmation or as confirmation not received,
     * depending on its payment status. Any mutation that is not pending is shown as rejected by
     * the receiver.
     */
    val statusTextRes: Int
        get() = when {
            mutation.isPending -> when {
                mutation.hasPaymentStatus() -> R.string.core_content_waitingConfirmation
                else -> R.string.core_content_confirmationNotReceived
            }

            else -> R.string.core_content_rejectedTransactionByReceiver
        }

    /**
     * Gives -1 for any type other than debit or credit, so callers receive -1 instead of a
     * resource id.
     */
    val transactionTypeRes: Int
        get() = when (mutation.debitCredit) {
            MutationTxType.DEBIT -> R.string.paymentDetails_label_ofaccount
            MutationTxType.CREDIT -> R.string.paymentDetails_label_toaccount
            else -> -1
        }

    val contractName: String?
        get() = ContractMasking.getDisplayName(contract)

    val formattedAccountNumber: String?
        get() = CardNumberFormatter.groupInFours(mutation.accountNumber)

    val amount: Amount?
        get() = mutation.balanceAfter

    val amountSpannable: SpannableStringBuilder?
        get() = amount?.let { it.toSpannableBuilder() }

    val description: String?
        get() {
            val descriptionLines = mutation.descriptionLines

            return descriptionLines?.let {
                // Unless showFullDescription is set, only the text before the first line break is
                // kept, so A\nB gives A. Null lines stay null.
                when {
                    showFullDescription -> it
                    it.contains("\n") -> {
                        val end = it.indexOf("\n")
                        it.substring(0, end)
                    }

                    else -> it
                }
            }
        }
}
