/*
 * Submits a changed address through the repository and turns an accepted request into signing
 * data. execute builds the service request from Parameters; on success, onSuccess maps the
 * returned sign item and asks the device registry service to build a signing request on the IO
 * dispatcher, while a repository failure is returned unchanged. The result pairs those
 * SigningItems with the process id for the later signing step.
 */
package util.addressupdate

import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.ClientAddressServiceResult
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressSigningInfo
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.UserAddress2
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import util.addressrepo.AddressRepository
import util.sessionmapper.SignItemMapper
import util.clientaddress.ClientAddressServiceRequest
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.network.DeviceRegistryService
import util.reload.Result
import kotlinx.coroutines.withContext

class ChangeAddressUseCase(
	private val addressRepository: AddressRepository,
	private val signingManager: DeviceRegistryService,
) {
	data class Parameters(
		val newUserAddress: UserAddress2,
		val bcNumber: Long,
		val additionalBcNumbers: List<Long>,
	)

	suspend fun execute(changeRequest: Parameters): Result<ChangeAddressSigningInfo> {
		val result: Result<ChangeAddressSigningInfo> =
			when (val changeResult = addressRepository.requestChangeAddress(buildAddressRequest(changeRequest))) {
				is Result.Success -> onSuccess(changeResult.data.addressClientServiceRequest)
				is Result.Failure -> changeResult
			}
		return result.exhaustive
	}

	/**
	 * The mapped items and the request built from them go into SigningItems together, so the
	 * request always matches exactly the items that are returned.
	 */
	private suspend fun onSuccess(addressClientServiceRequest: ClientAddressServiceResult.AddressClientServiceRequest): Result.Success<ChangeAddressSigningInfo> =
		withContext(DispatcherProvider.io) {
			val signItems = SignItemMapper().convert(addressClientServiceRequest.signItem)
			Result.Success(
				ChangeAddressSigningInfo(
					SigningItems(
						signItems,
						signingManager.buildRequest(signItems),
					),
					addressClientServiceRequest.processId,
				),
			)
		}

	/**
	 * Maps the preferred address always and the official address only when present, each with two
	 * formatted lines: for example street Main, number 12, zip 1000AA and town Town give "Main 12"
	 * and "1000AA Town".
	 */
	private fun buildAddressRequest(changeRequest: Parameters): ClientAddressServiceRequest {
		val addressClientServiceRequest = changeRequest.newUserAddress
		val mapOfficialAddress =
			addressClientServiceRequest.officialAddress?.let { officialAddress ->
				ClientAddressServiceRequest.SubjectBusinessContact.Address(
					officialAddress.town,
					ClientAddressServiceRequest.Country(officialAddress.countryCode),
					listOf("${officialAddress.streetName} ${officialAddress.houseNumber}", "${officialAddress.zipCode} ${officialAddress.town}"),
					officialAddress.houseNumber,
					officialAddress.zipCode,
					"NLPostalAddress",
					officialAddress.streetName,
				)
			}
		// Every address is tagged with the same fixed type literal, whatever its country code.
		val preferredAddress = addressClientServiceRequest.preferredAddress
		val mapPreferredAddress =
			ClientAddressServiceRequest.SubjectBusinessContact.Address(
				preferredAddress.town,
				ClientAddressServiceRequest.Country(preferredAddress.countryCode),
				listOf("${preferredAddress.streetName} ${preferredAddress.houseNumber}", "${preferredAddress.zipCode} ${preferredAddress.town}"),
				preferredAddress.houseNumber,
				preferredAddress.zipCode,
				"NLPostalAddress",
				preferredAddress.streetName,
			)

		// Sends a single business contact. The equality flag is null when there is no official
		// address; otherwise it says whether the official address equals the preferred one under
		// ==. The extra contact numbers are sent as null instead of an empty list.
		return ClientAddressServiceRequest(
			listOf(
				ClientAddressServiceRequest.SubjectBusinessContact(
					changeRequest.bcNumber,
					addressClientServiceRequest.officialAddress?.let { officialAddress ->
						officialAddress == preferredAddress
					},
					mapOfficialAddress,
					mapPreferredAddress,
					"",
					changeRequest.additionalBcNumbers
						.map { clientAddressBc ->
							ClientAddressServiceRequest.SubjectBusinessContact.AdditionalBC(clientAddressBc.toInt(), "PrivateBusinessContact")
						}
						.let { additionalBC ->
							additionalBC.takeIf {
								it.isNotEmpty()
							}
						},
				),
			),
		)
	}

	companion object
}
