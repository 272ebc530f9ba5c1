/*
 * Common contract for loading the card list as a Result.
 */
package util.usecase

import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardItem
import util.reload.Result

interface PaymentInstrumentsUseCase {
    suspend fun execute(): Result<List<CardItem>>
}
