/*
 * Carries the payment URL and token returned by submitIdeal, as an ApiResult.
 */
package util.qrpayment.response

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult

data class QrTikkieSubmitResponse(
    val idealPaymentUrl: String?,
    val paymentToken: String?
) : ApiResult
