package util.digitization.model

// Body sent to delete a payment token
data class GooglePayDeleteToken(
    val paymentToken: PaymentToken,
) {
    /**
     * Gson serializes this as {"paymentToken":{"tokenId":...}}.
     */
    data class PaymentToken(val tokenId: String)
}
