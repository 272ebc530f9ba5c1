package util.readiness

import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.GooglePayContract
import util.googlepayapi.GooglePayService
import util.reload.Result

/**
 * The contracts with the cards that can be added to Google Pay.
 */
class GetAvailablePansUseCase(private val googlePayService: GooglePayService) {

    suspend fun getAvailablePans(): Result<List<GooglePayContract>> = googlePayService.getAvailablePans()
}
