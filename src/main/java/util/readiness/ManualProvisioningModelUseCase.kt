package util.readiness

import util.vm.CardModel
import util.vm.ManualProvisioningModel

/**
 * The manual provisioning request for a card that already has an issuer token; null without one.
 */
class ManualProvisioningModelUseCase {

    fun getManualProvisioningModel(card: CardModel): ManualProvisioningModel? =
        card.tokenInfo?.a()?.let { ManualProvisioningModel(it, card.digitalDebitCard.embossingLine1) }
}
