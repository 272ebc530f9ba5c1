/*
 * Builds a Google Pay token from the first predigitization token in a server result. Its network
 * label and provider name are turned into numeric values, and the raw label, last PAN digits and
 * ids are passed through unchanged. A null result or an empty token list raises a client-typed
 * server data error.
 */
package util.mapping3

import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.GooglePayToken
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.NetworkIdentifier
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.TokenProvider
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.availablepans.CardPredigitizationResult
import util.converter.Converter

class TokenMapper : Converter<CardPredigitizationResult?, GooglePayToken> {
    override fun convert(result: CardPredigitizationResult?): GooglePayToken {
        val tokens = result?.predigitizationTokens ?: emptyList()

        if (tokens.isEmpty()) {
            throw ServerDataException(IceException.IceExceptionType.CLIENT, "Token not found")
        }

        // Any tokens after the first are ignored.
        val token = tokens.first()
        val tokenData = token.digitizationData.toByteArray()
        val networkValue = findNetworkValue(token.networkIdentifier)
        // valueOf needs the exact constant name, so an unknown provider throws instead of
        // defaulting the way the network lookup does.
        val providerValue = TokenProvider.valueOf(token.tokenProvider).value

        return GooglePayToken(
            tokenData,
            networkValue,
            providerValue,
            token.networkIdentifier,
            token.lastDigitsOfPan,
            token.digitizationTokenId,
            token.receiptId,
        )
    }

    // Falls back to 0 when no network identifier has the given label.
    private fun findNetworkValue(networkLabel: String): Int = NetworkIdentifier.entries.firstOrNull { it.label == networkLabel }?.value ?: 0
}
