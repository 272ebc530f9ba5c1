/*
 * Loads the address for one represented customer by passing its bcNumber and true to
 * GetUserAddressUseCase, then rewraps the outcome as a new Success or Failure carrying the same
 * data or exception.
 */
package util.addressupdate

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomer
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.UserAddress2
import util.reload.Result

class UserAddressOverviewUseCase(
    private val getUserAddressUseCase: GetUserAddressUseCase
) {
    suspend fun execute(representativeCustomer: RepresentativeCustomer): Result<UserAddress2> {
        return when (val result = getUserAddressUseCase.execute(representativeCustomer.bcNumber, true)) {
            is Result.Success -> Result.Success(result.data)
            is Result.Failure -> Result.Failure(result.exception)
        }
    }
}
