/*
 * Flattens an available-PANs result into wallet card items, one for each digital debit card across
 * every contract. The name and account come from the contract, and the reference, masked PAN and
 * non-terminated token ids come from the card. A null result raises a client-typed server data
 * error. A result with no contracts or no cards gives an empty list.
 */
package util.mapping3

import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.availablepans.AvailablePansResult
import util.converter.Converter

class CardMapper : Converter<AvailablePansResult?, List<WalletCardItemData>> {
    override fun convert(result: AvailablePansResult?): List<WalletCardItemData> {
        val list = ArrayList<WalletCardItemData>()

        if (result == null) {
            throw ServerDataException(IceException.IceExceptionType.CLIENT, "Token not found")
        }

        for (contractEntry in result.contracts) {
            for (entry in contractEntry.contract.digitalDebitCards) {
                // The alias wins when set, and only a null alias falls back to the short account
                // name, so an empty alias is kept as it is.
                val cardName = contractEntry.contract.alias ?: contractEntry.contract.bcShortNameAccount
                val accountNumber = contractEntry.contract.accountNumber
                val uniqueRef = entry.digitalDebitCard.tokenCardNumber
                val maskedPan = entry.digitalDebitCard.pan
                val tokenIds = extractActiveTokenIds(entry.digitalDebitCard.paymentTokens)
                list.add(
                    WalletCardItemData(
                        cardName,
                        accountNumber,
                        uniqueRef,
                        maskedPan,
                        tokenIds,
                    )
                )
            }
        }
        return list
    }

    fun extractActiveTokenIds(
        list: List<AvailablePansResult.Contract.Account.DigitalDebitCardEntry.DigitalDebitCard.PaymentTokenEntry>?
    ): MutableList<String> {
        val tokenIds = ArrayList<String>()
        // A null token list gives an empty list. The status match is exact, so tokens with
        // statuses ACTIVE, TERMINATED and SUSPENDED yield two ids.
        list?.forEach { entry ->
            if (entry.paymentToken.productDetails.status != "TERMINATED") {
                tokenIds.add(entry.paymentToken.tokenId)
            }
        }
        return tokenIds
    }
}
