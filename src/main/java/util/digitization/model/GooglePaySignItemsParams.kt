/*
 * Defines the JSON body for the predigitization sign call, nesting each card with its contract.
 */
package util.digitization.model

// Body of /v2/predigitization/{partyId}/sign
data class GooglePaySignItemsParams(
    val digitalDebitCards: List<DigitalDebitCard>,
    val involvedParty: InvolvedParty,
) {
    /**
     * One entry per card to sign.
     */
    data class DigitalDebitCard(
        val pan: String,
        val tokenCardNumber: String,
        val contract: Contract,
    ) {
        data class Contract(val accountNumber: String)
    }
    
    data class InvolvedParty(
        val pushMethodSelected: String,
    )
}
