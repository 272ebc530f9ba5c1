/*
 * Models the outcome of validating a split: empty when there is no input, an error carrying a
 * string resource id, or a valid count with a per-recipient amount. Because it is sealed, a when
 * over it can be exhaustive.
 */
package util.tikkie.request

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount

sealed class TikkieSplitResult {

    object EmptyResult: TikkieSplitResult()

    /**
     * errorResId is an Android string resource id, except InvalidCountError's -1, which callers
     * must check before resolving.
     */
    sealed class ErrorResult(
        val errorResId: Int
    ) : TikkieSplitResult() {
        // Has no message resource
        object InvalidCountError : ErrorResult(-1)

        object TooManyRecipientsError : ErrorResult(R.string.shareTikkie_error_numberOfPersonsTooHigh)

        object ZeroRecipientsError : ErrorResult(R.string.shareTikkie_error_zeroNumberOfPersonsNotAllowed)

        object AmountTooHighError : ErrorResult(R.string.shareTikkie_error_amountPerPersonTooHigh)
    }

    /**
     * TikkieSplitValidator creates this only for counts from 1 to 30 whose share is within the
     * amount cap.
     */
    data class Valid(
        val numberOfRecipients: Int,
        val amountPerRecipient: Amount
    ) : TikkieSplitResult()
}
