/*
 * Looks up an address in the repository, checks that it is complete and adds the country name.
 * Repository failures pass through unchanged. A success must have street, house number, zip code
 * and town filled, or the result is a Failure with InvalidAddressException; a valid address is
 * mapped to Address2 and completed by the country-name lookup.
 */
package util.addressupdate

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.AddressRequest
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.AddressResult
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.Address2
import com.eldevex.framework.error.exception.IceException
import util.addressrepo.AddressRepository
import util.reload.Result
import util.extensions.exhaustive
import util.extensions.isNotNullOrEmpty

class FetchCompleteAddressUseCase(
	private val addressRepository: AddressRepository,
	private val getCountryNameUseCase: GetCountryNameForCountryCodeUseCase,
) {
	class InvalidAddressException :
		com.eldevex.framework.error.exception.ServerDataException(
			IceException.IceExceptionType.GENERIC,
			"The requested address is not valid.",
		)

	suspend fun execute(addressRequest: AddressRequest): Result<Address2> {
		val result: Result<Address2> =
			when (val addressResult = addressRepository.getAddress(addressRequest)) {
				is Result.Success -> validateAddressResult(addressResult.data)
				is Result.Failure -> addressResult
			}
		return result.exhaustive
	}

	private suspend fun validateAddressResult(addressResult: AddressResult): Result<Address2> {
		return if (isValidAddress(addressResult)) {
			retrieveCountryName(toDomainAddress(addressResult))
		} else {
			Result.Failure(InvalidAddressException())
		}
	}

	/**
	 * Null fields become empty strings; the country code is never validated, so it reaches the
	 * name lookup in this form.
	 */
	private fun toDomainAddress(addressResult: AddressResult): Address2 {
		return Address2(
			countryCode = addressResult.landCodeISO ?: "",
			zipCode = addressResult.zipCode ?: "",
			streetName = addressResult.thoroughfareName ?: "",
			houseNumber = addressResult.streetNumber ?: "",
			town = addressResult.town ?: "",
		)
	}

	private fun isValidAddress(addressResult: AddressResult): Boolean {
		return with(addressResult) {
			thoroughfareName.isNotNullOrEmpty() && town.isNotNullOrEmpty() && streetNumber.isNotNullOrEmpty() && zipCode.isNotNullOrEmpty()
		}
	}

	/**
	 * Suspends until the name lookup completes and returns a copy of the address carrying that
	 * name; this step has no Failure path.
	 */
	private suspend fun retrieveCountryName(address: Address2): Result<Address2> {
		val name = getCountryNameUseCase.execute(address.countryCode).await()
		return Result.Success(address.copy(countryName = name.name))
	}
}
