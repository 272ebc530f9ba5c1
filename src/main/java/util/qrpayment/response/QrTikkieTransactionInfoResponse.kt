/*
 * Holds the transaction details returned as an ApiResult. Only id and openAmount are required, and
 * every other field may be null. Amounts are whole cents held as Long values.
 */
package util.qrpayment.response

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult

data class QrTikkieTransactionInfoResponse(
    val id: Int,
    val orderingPartyName: String?,
    val openAmount: Boolean,
    val amountPerPersonInCents: Long?,
    val expectedNumberOfPayers: Int?,
    val maxAmountPerPersonInCents: Long?,
    val amountPerPersonCurrency: String?,
    val description: String?,
    val token: String?,
    val created: Long?,
    val expired: Long?,
    val status: String?,
    val bankAccountYieldedTooFast: Boolean?,
    val userWarning: String?,
    val paymentEventWarning: String?,
    val expirationDate: Long?
) : ApiResult
