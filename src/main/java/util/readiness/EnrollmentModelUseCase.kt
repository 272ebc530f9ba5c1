package util.readiness

import util.googlepayapi.GooglePayService
import util.reload.Result
import util.reload.map
import util.vm.CardModel
import util.vm.EnrollmentModel

/**
 * The pre-digitization token of a card, wrapped for push provisioning under the card's embossed name.
 */
class EnrollmentModelUseCase(private val googlePayService: GooglePayService) {

    suspend fun getEnrollmentModel(card: CardModel): Result<EnrollmentModel> =
        googlePayService.doPreDigitization(card).map { EnrollmentModel(it, card.digitalDebitCard.embossingLine1) }
}
