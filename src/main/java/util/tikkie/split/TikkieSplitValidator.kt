/*
 * Turns typed recipient-count text into a TikkieSplitResult for one transaction. fromInput maps
 * null input to EmptyResult, blank input to ZeroRecipientsError and non-numeric input to
 * InvalidCountError. A numeric count goes to resultForCount, which checks the 1 to 30 range first
 * and the per-recipient cap second before returning Valid.
 */
package util.tikkie.split

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import kotlin.math.abs
import util.tikkie.request.TikkieSplitResult

class TikkieSplitValidator {

    fun fromInput(mutation: MutationItem?, input: String?) = input?.let {
        when {
            it.isBlank() -> TikkieSplitResult.ErrorResult.ZeroRecipientsError
            else -> it.toIntOrNull()?.let { count -> resultForCount(mutation, count) }
                ?: TikkieSplitResult.ErrorResult.InvalidCountError
        }
    } ?: TikkieSplitResult.EmptyResult

    /**
     * The range is checked first, so a count of 0 or 31 reports a count error and 0 never reaches
     * the division.
     */
    private fun resultForCount(mutation: MutationItem?, count: Int) = when {
        isCountOutOfRange(count) -> countError(count)
        isAmountTooHigh(mutation, count) -> TikkieSplitResult.ErrorResult.AmountTooHighError
        else -> TikkieSplitResult.Valid(
            count,
            calculateAmountPerRecipient(mutation, count)
        )
    }

    private fun isCountOutOfRange(count: Int) = count !in MIN_RECIPIENTS..MAX_RECIPIENTS
    private fun isAmountTooHigh(mutation: MutationItem?, count: Int) =
        calculateAmountPerRecipient(mutation, count).cents > MAX_AMOUNT_PER_RECIPIENT_CENTS
    /**
     * Builds an Amount from the mutation's amount and overwrites its cents with the share; cents
     * becomes 0 when the mutation or its amount is null.
     */
    private fun calculateAmountPerRecipient(mutation: MutationItem?, count: Int) =
        Amount(mutation?.amount).apply {
            // Integer division truncates and abs drops the sign: -10001 cents over 3 recipients
            // gives -3333, then 3333.
            cents = abs(
                (if (count != 0) mutation?.amount?.cents
                    ?.div(count) else 0L) ?: 0L
            )
        }

    private fun countError(count: Int) = when {
        count < MIN_RECIPIENTS -> TikkieSplitResult.ErrorResult.ZeroRecipientsError
        count > MAX_RECIPIENTS -> TikkieSplitResult.ErrorResult.TooManyRecipientsError
        else -> TikkieSplitResult.ErrorResult.InvalidCountError
    }

    companion object {
        private const val MIN_RECIPIENTS = 1
        private const val MAX_RECIPIENTS = 30
        /**
         * A share of 75001 cents makes isAmountTooHigh true and returns AmountTooHighError.
         */
        private const val MAX_AMOUNT_PER_RECIPIENT_CENTS = 75000L
    }
}
