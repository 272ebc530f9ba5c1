/*
 * Converts a TransactionInfo into a QrTransactionInfo, copying the flag and text fields and
 * turning the three Double amounts into Long values. Each amount is formatted with two decimals
 * truncated toward zero, passed through stripAffixes and parsed with toLong. A missing or
 * unparseable minimum becomes 1, and a missing or unparseable maximum becomes null. The amount
 * itself has no fallback.
 */
package util.mapping7

import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrTransactionInfo
import util.converter.Converter
import util.txn.TransactionInfo
import java.math.RoundingMode
import java.text.DecimalFormat

class QrTransactionMapper : Converter<TransactionInfo, QrTransactionInfo> {
    override fun convert(transactionInfo: TransactionInfo?): QrTransactionInfo? {
        transactionInfo?.let { transactionInfoVar ->
            val (amountChangeable, beneficiary, description, _, minAllowedAmount, maxAllowedAmount, amount) = transactionInfoVar

            return QrTransactionInfo(
                amountChangeable,
                beneficiary,
                description,
                transformMinAllowedAmount(minAllowedAmount),
                transformMaxAllowedAmount(maxAllowedAmount),
                transformAmount(amount)
            )
        }

        return null
    }

    companion object AmountFormatter {
        // a fresh formatter on every access
        private val decimalFormatter: DecimalFormat get() = getFormatter()
        /**
         * With this pattern 12.349 becomes 12.34 and 5.0 becomes 5.00; the separator comes from
         * the default locale's symbols.
         */
        private fun getFormatter(): DecimalFormat =
            DecimalFormat("###0.00").apply {
                roundingMode = RoundingMode.DOWN
                isDecimalSeparatorAlwaysShown = true
            }


        private fun formatAmount(amount: String?): String? =
            stripAffixes(amount)


        private fun stripAffixes(input: String?): String? =
            input
                ?.replace("", "")
                ?.replace("", "")
    }

    private fun transformMinAllowedAmount(minAllowedAmount: Double?): Long {
        var minAmount: String? = null

        if (minAllowedAmount != null) {
            minAmount = decimalFormatter.format(minAllowedAmount)
            minAmount = AmountFormatter.formatAmount(minAmount)
        }

        // falls back to 1 when there is no value or it can't be parsed
        return try {
            minAmount?.toLong()
        } catch (e: Exception) {
            1
        } ?: 1
    }

    private fun transformMaxAllowedAmount(maxAllowedAmount: Double?): Long? {
        var maxAmount: String? = null

        if (maxAllowedAmount != null) {
            maxAmount = decimalFormatter.format(maxAllowedAmount)
            maxAmount = AmountFormatter.formatAmount(maxAmount)
        }

        // Unlike the minimum, a failed parse here yields null rather than a default.
        return try {
            maxAmount?.toLong()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * There is no try here, so a NumberFormatException from toLong reaches the caller of convert.
     */
    private fun transformAmount(amount: Double): Long? {
        val amountString = decimalFormatter.format(amount)

        return AmountFormatter.formatAmount(amountString)?.toLong()
    }
}
