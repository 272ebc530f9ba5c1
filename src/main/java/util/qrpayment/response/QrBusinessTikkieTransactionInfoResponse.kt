/*
 * Holds the parsed reply of fetchPaymentRequest: payment event link and token, per-person amounts
 * and limits in cents with currency, status, expiry, display texts and logo. Only openAmount is
 * non-null, so every other field may be missing.
 */
package util.qrpayment.response

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult

data class QrBusinessTikkieTransactionInfoResponse(
    val paymentEventUrl: String?,
    val paymentEventToken: String?,
    val openAmount: Boolean,
    val showReceipt: Boolean?,
    val amountPerPersonInCents: Long?,
    val amountPerPersonCurrency: String?,
    val bankAccountYieldedTooFast: Boolean?,
    val maxAmountPerPersonInCents: Long?,
    val minimalAmountPerPersonInCents: Long?,
    val status: String?,
    val descriptionPaymentPage: String?,
    val expiry: Long?,
    val displayName: String?,
    val externalId: String?,
    val referenceId: String?,
    val logo: String?,
    val url: String?
) : ApiResult
