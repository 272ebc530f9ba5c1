package util.digitization.model

/**
 * Body sent to confirm the digitization of a payment token.
 */
data class GooglePayConfirmation(
    val predigitizationToken: PredigitizationToken,
) {
    /**
     * When reason is null, default Gson omits the "reason" key from the body.
     */
    data class PredigitizationToken(
        val pushStatus: String,
        val reason: String?,
    )
}
