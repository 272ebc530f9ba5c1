/*
 * Declares the check for whether a single token id is eligible.
 */
package util.app

interface TokenEligibility {
    fun isTokenEligible(tokenId: String): Boolean
}
