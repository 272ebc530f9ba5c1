/*
 * Carries one server result: an involved party plus a list of predigitization tokens, held as data
 * classes with read-only properties and generated equality and copy.
 */
package util.availablepans

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult

data class CardPredigitizationResult (
    val involvedParty:InvolvedParty,
    val predigitizationTokens:List<PredigitizationToken>
) : BaseAbnServerResult() {
    data class InvolvedParty(
        val tokenRequestorPushUri:String,
        val externalTokenRequestorId:String
    )
    /**
     * Each list entry holds six non-nullable String fields, so Kotlin code cannot build a token
     * with any of them left out.
     */
    data class PredigitizationToken(
        val digitizationData:String,
        val networkIdentifier:String,
        val tokenProvider:String,
        val lastDigitsOfPan:String,
        val digitizationTokenId:String,
        val receiptId:String
    )


}
