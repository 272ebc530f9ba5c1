/*
 * Holds the QR id, an optional amount and the issuer id for a payment.
 */
package util.qrpayment

class QrPaymentRequest(val QRId : String?, val amount : Double?,  val issuerId: String)
