package util.qrmapping

import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrError
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrTransactionInfo

class QrAmountResolver {

    /**
     * Checks Min and Max amount against given amount value.
     * Returns Max Amount error if given amount exceeds Max amount
     * Returns Min Amount error if given amount is below Min amount
     * Returns General Error in case transaction info, amount or Max amount is null
     *
     * @param transactionInfo Contains min, max allowed values
     * @param amount Amount to check
     */
    fun resolveQr(amount: Long?, transactionInfo: QrTransactionInfo?): QrError {
        // A null info, amount or max gives GeneralError. The takeIf ensures that the !! below
        // never sees null.
        return transactionInfo?.takeIf { amount != null && it.maxAllowedAmount != null }?.let {
            classifyAmount(amount!!, it.minAllowedAmount, it.maxAllowedAmount!!)
        } ?: return QrError.GeneralError()
    }

    /**
     * Null info is invalid. A given amount must lie within both bounds; without one, only max must
     * exist.
     */
    fun isAmountValid(transactionInfo: QrTransactionInfo?): Boolean = transactionInfo?.let {
        when(transactionInfo.amount != null) {
            true -> validateGivenAmount(transactionInfo)
            false -> validateRange(transactionInfo)
        }
    } ?: false

    /**
     * Without a given amount only a Max amount has to be present.
     */
    private fun validateRange(transactionInfo: QrTransactionInfo): Boolean =
        transactionInfo.maxAllowedAmount != null

    private fun validateGivenAmount(transactionInfo: QrTransactionInfo): Boolean =
        transactionInfo.maxAllowedAmount?.let {
            transactionInfo.minAllowedAmount <= transactionInfo.amount!! && it >= transactionInfo.amount
        } ?: false


    /**
     * Both bounds are inclusive and max is checked first. With min 100 and max 500, 600 gives
     * MaxAmountError, 50 gives MinAmountError, and 100 or 500 give NoError.
     */
    private fun classifyAmount(amount: Long, minAllowed: Long, maxAllowed: Long): QrError {

        return if (amount > maxAllowed) {
            QrError.AmountError.MaxAmountError()
        } else if (amount < minAllowed) {
            QrError.AmountError.MinAmountError()
        } else {
            QrError.NoError
        }
    }
}
