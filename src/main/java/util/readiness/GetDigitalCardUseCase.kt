package util.readiness

import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.DigitalDebitCard
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.GooglePayContract
import util.we.WalletCardListBuilder

/**
 * The card among the contracts that holds the token with the given reference, or null.
 */
class GetDigitalCardUseCase(private val cardListBuilder: WalletCardListBuilder) {

    fun getDigitalCard(contracts: List<GooglePayContract>, issuerTokenId: String?): DigitalDebitCard? =
        cardListBuilder.findCardByTokenReference(contracts, issuerTokenId)
}
