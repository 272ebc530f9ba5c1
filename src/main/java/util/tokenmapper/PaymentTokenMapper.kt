/*
 * Turns a CardModel into list items for the card's payment tokens. It first finds the token that
 * matches the card's token info. If a match exists, the list is a header, then that token with a
 * delete option, then every other token that is ACTIVE or SUSPENDED. Without a match the list is
 * empty.
 */
package util.tokenmapper

import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.PaymentToken
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.PaymentTokenStatus
import com.google.android.gms.tapandpay.issuer.d
import util.vm.CardModel
import util.converter.Converter
import util.model3.ListItem

class PaymentTokenMapper : Converter<CardModel, List<ListItem>> {

    override fun convert(input: CardModel): List<ListItem> {
        // This is an insertion-ordered set, so equal items appear once, in the order they were
        // added.
        val tokens = mutableSetOf<ListItem>()
        val issuerTokenId = input.digitalDebitCard.paymentTokens.find {
            isIssuerTokenMatch(it.paymentToken, input.tokenInfo)
        }?.paymentToken
        issuerTokenId?.let {
            tokens += ListItem.HeaderItem
            tokens += ListItem.PaymentTokenItem(paymentToken = it, hasDeleteOption = true)

            // now check other
            input.digitalDebitCard.paymentTokens.forEach {
                // For tokens A (matching), B ACTIVE, C SUSPENDED and D in another status, the
                // result is Header, A with delete, B, C. A is skipped here because it equals the
                // issuer token.
                if (isOtherActiveToken(issuerToken = issuerTokenId, otherToken = it.paymentToken))
                    tokens += ListItem.PaymentTokenItem(paymentToken = it.paymentToken)
            }
        }
        return tokens.toList()
    }

    /**
     * Matches only when tokenInfo is non-null, its a() equals the token's tokenUniqueReference and
     * its c() returns 5.
     */
    private fun isIssuerTokenMatch(paymentToken: PaymentToken, tokenInfo: d?) =
        tokenInfo != null && tokenInfo.a() == paymentToken.tokenUniqueReference && tokenInfo.c() == 5

    private fun isOtherActiveToken(issuerToken: PaymentToken, otherToken: PaymentToken) =
        issuerToken != otherToken &&
            (otherToken.productDetails.status == PaymentTokenStatus.ACTIVE ||
                otherToken.productDetails.status == PaymentTokenStatus.SUSPENDED)
}
