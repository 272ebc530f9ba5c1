/*
 * JSON body posted by submitIdeal, holding the issuer code and the amount in cents.
 */
package util.qrpayment.body

data class QrTikkieSubmitRequestBody(
    val issuerCode: String,
    val amountInCents: Long?
)
