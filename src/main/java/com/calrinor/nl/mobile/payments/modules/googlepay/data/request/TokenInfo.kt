/*
 * Holds token details that code here can only create through the nested Builder, because the
 * TokenInfo constructor is private.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.request

class TokenInfo private constructor(
    val tokenReferenceId: String,
    val tsp: Int,
    val displayName: String,
    val cardNetwork: Int,
) {
    /**
     * Starts with an empty reference ID and display name, tsp 3 and cardNetwork 8. Each setter
     * returns this same Builder through apply, so calls chain:
     * Builder().setDisplayName(name).build() keeps tsp 3. The vars are public, so fields can also
     * be set directly.
     */
    data class Builder(
        var tokenReferenceId: String = "",
        var tsp: Int = 3,
        var displayName: String = "",
        var cardNetwork: Int = 8,
    ) {
        fun setTokenReferenceId(tokenReferenceId: String) = apply { this.tokenReferenceId = tokenReferenceId }
        fun setTsp(tsp: Int) = apply { this.tsp = tsp }
        fun setDisplayName(displayName: String) = apply { this.displayName = displayName }
        fun setCardNetwork(cardNetwork: Int) = apply { this.cardNetwork = cardNetwork }
        /**
         * Copies the current values into a new immutable TokenInfo, so later changes to this
         * Builder leave tokens already built unchanged.
         */
        fun build(): TokenInfo {
            return TokenInfo(
                tokenReferenceId = tokenReferenceId,
                tsp = tsp,
                displayName = displayName,
                cardNetwork = cardNetwork,
            )
        }
    }
}
