/*
 * Loads one debit card's details by payment instrument ID, wrapped in a Result.
 */
package util.carddetail

import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.DebitCardDetails
import util.reload.Result

interface DebitCardDetailsUseCase {
    suspend fun execute(paymentInstrumentId: String): Result<DebitCardDetails>
}
