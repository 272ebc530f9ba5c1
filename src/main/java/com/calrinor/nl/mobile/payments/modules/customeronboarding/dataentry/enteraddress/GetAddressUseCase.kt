/*
 * Wraps AddressRepository and reports a successful lookup that lacks a street, number, town or zip
 * code as NoAddressFound. Failure and NoAddressFound pass through unchanged.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.AddressRequest
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.Address
import util.extensions.isNotNullOrEmpty

class GetAddressUseCase(private val repository: AddressRepository) {

    suspend fun getAddress(request: AddressRequest): AddressRepository.AddressResult {
        val result = repository.getAddress(request)
        if (result is AddressRepository.AddressResult.Success && !isAddressValid(result.address)) {
            return AddressRepository.AddressResult.NoAddressFound
        }
        return result
    }

    /**
     * All four fields must be non-null and non-empty; one missing field rejects the whole address.
     */
    private fun isAddressValid(address: Address): Boolean {
        return (address.thoroughfareName.isNotNullOrEmpty()
                && address.streetNumber.isNotNullOrEmpty()
                && address.town.isNotNullOrEmpty()
                && address.zipCode.isNotNullOrEmpty())
    }
}
