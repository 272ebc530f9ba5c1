/*
 * Looks up an address for a zip code and street number through the onboarding API on the injected
 * dispatcher, and turns the outcome into an AddressResult. A request the validator rejects yields
 * NoAddressFound without any API call. Otherwise the call's Result becomes Success or Failure.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.AddressRequest
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.Address
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.onboarding5.OnboardingRequestsApi
import util.reload.Result
import util.validation.OnboardingValidator

class AddressRepository(
    private val customerOnboardingClient: OnboardingRequestsApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * These are the three outcomes the view model branches on; GetAddressUseCase also turns an
     * incomplete Success into NoAddressFound.
     */
    sealed class AddressResult {
        data class Success(val address: Address) : AddressResult()
        data class Failure(val exception: ServerDataException) : AddressResult()
        object NoAddressFound : AddressResult()
    }

    suspend fun getAddress(request: AddressRequest): AddressResult = withContext(dispatcher) {
        val validator = OnboardingValidator()
        if (!validator.isAddressRequestValid(request))
            return@withContext AddressResult.NoAddressFound

        val fields = hashMapOf<String, String>(
            "landCodeISO" to "",
            "zipCode" to request.zipCode,
            "streetNumber" to request.streetNumber
        )
        // The response payload is mapped to a Result; the when below is the block's last
        // expression, so its mapping is what getAddress returns.
        val addressResult = safeApiCall { customerOnboardingClient.getAddresses(fields) }.mapRequiredPayload()
        when (addressResult) {
            is Result.Success -> AddressResult.Success(addressResult.value)
            is Result.Failure -> AddressResult.Failure(addressResult.exception)
        }
    }
}
