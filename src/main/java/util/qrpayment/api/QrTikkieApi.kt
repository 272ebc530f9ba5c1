/*
 * Declares the three QR payment calls: submitting a payment for an amount in cents, and fetching
 * event or request details for the QR code described by the model.
 */
package util.qrpayment.api

import util.qrpayment.request.QrTikkieModel
import util.qrpayment.response.QrBusinessTikkieTransactionInfoResponse
import util.qrpayment.response.QrTikkieSubmitResponse
import util.qrpayment.response.QrTikkieTransactionInfoResponse

interface QrTikkieApi {
    fun submitIdeal(amountInCents: Long?, model: QrTikkieModel?): QrTikkieSubmitResponse
    fun fetchPaymentEvent(model: QrTikkieModel?): QrTikkieTransactionInfoResponse
    fun fetchPaymentRequest(model: QrTikkieModel?): QrBusinessTikkieTransactionInfoResponse
}
