package util.readiness

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import util.googlepayapi.GooglePayService
import util.reload.Result

/**
 * The address and phone details of a business contact, shared with Google Pay.
 */
class GetPersonalDataUseCase(private val googlePayService: GooglePayService) {

    suspend fun getPersonalData(bcNumber: String): Result<BusinessContact> = googlePayService.getBusinessContactForBc(bcNumber)
}
