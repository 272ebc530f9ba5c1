/*
 * Payment details; paymentMethod is used as a string resource id.
 */
package util.mortgageoverview2

data class PaymentData(
        val paymentMethod: Int,
        val mainPaymentAccountId: String?,
        val coPaymentAccountId: String?
)
