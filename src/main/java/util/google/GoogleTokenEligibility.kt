/*
 * Implements the token eligibility check by answering false for every token id.
 */
package util.google

import com.google.android.gms.common.api.GoogleApiClient
import util.app.TokenEligibility

class GoogleTokenEligibility(
    private val googleApiClient: GoogleApiClient,
) : TokenEligibility {
    override fun isTokenEligible(tokenId: String): Boolean = false
}
