/*
 * Holds a transaction's details as an ApiResult; the amount is required, while the minimum and
 * maximum may be null. QrTransactionMapper destructures it by position, so the order of properties
 * matters.
 */
package util.txn

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult

data class TransactionInfo(
    val amountChangeable: Boolean,
    val beneficiary: String,
    val description: String?,
    val purchaseId: String?,
    val minAllowedAmount: Double?,
    val maxAllowedAmount: Double?,
    val amount : Double
) : ApiResult {

    override fun toString(): String {
        return "CurrenceTransactionInfoResponse(amountChangeable=$amountChangeable, beneficiary=$beneficiary, description=$description, purchaseId=$purchaseId, minAllowedAmount=$minAllowedAmount, maxAllowedAmount=$maxAllowedAmount, amount=$amount)"
    }
}
