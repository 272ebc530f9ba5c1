/*
 * Loads a user's address pair for a bc number from the repository and maps the client result to
 * UserAddress2. execute passes repository failures through unchanged. On success the official
 * address may be null, but the preferred address must resolve or mapping throws. With
 * resolveCountryNames set, each address gets a country name looked up from its country code.
 */
package util.addressupdate

import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.ClientResult
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.Address2
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.UserAddress2
import kotlinx.coroutines.coroutineScope
import util.addressrepo.AddressRepository
import util.reload.Result

class GetUserAddressUseCase(
    private val addressRepo: AddressRepository,
    private val countryNameUseCase: GetCountryNameForCountryCodeUseCase,
) {

    suspend fun execute(bcNumber: Long, resolveCountryNames: Boolean): Result<UserAddress2> {
        // Mapping errors are not caught, so an unresolvable preferred address surfaces as a thrown
        // exception, not as Result.Failure.
        return when (val getUserAddressResult = addressRepo.getUserAddress(bcNumber)) {
            is Result.Success ->
                Result.Success(convertClientResultToUserAddress(getUserAddressResult.value, resolveCountryNames))

            is Result.Failure -> Result.Failure(getUserAddressResult.exception)
        }
    }

    private suspend fun convertClientResultToUserAddress(
        clientResult: ClientResult,
        resolveCountryNames: Boolean,
    ) = coroutineScope<UserAddress2> {
        val addresses = clientResult.client.addresses

        if (!resolveCountryNames) {
            return@coroutineScope UserAddress2(
                officialAddress = mapOfficialAddress(addresses),
                preferredAddress = mapPreferredAddress(addresses),
            )
        }

        UserAddress2(
            officialAddress = mapOfficialAddress(addresses)?.let {
                // The lookups run one after another: each is awaited before the next address is
                // handled. A null official address skips its lookup.
                withFormattedAddress(it, countryNameUseCase.execute(it.countryCode).await().name)
            },
            preferredAddress = mapPreferredAddress(addresses).let {
                withFormattedAddress(it, countryNameUseCase.execute(it.countryCode).await().name)
            },
        )
    }

    private fun mapOfficialAddress(addresses: ClientResult.Client.Addresses): Address2? {
        // preferred address is always present, the same is not true for official!
        return addresses.officialAddress?.toDomainAddress()
    }

    private fun mapPreferredAddress(addresses: ClientResult.Client.Addresses): Address2 {
        return addresses.preferredAddress?.toDomainAddress()
            ?: run {
                // without a preferred address, fall back to the official one when both are marked the same
                if (!addresses.hasSamePreferredAddress || addresses.officialAddress == null) {
                    // For example, a null preferredAddress with hasSamePreferredAddress false
                    // throws IllegalStateException containing the addresses' string form.
                    error("It was not possible to get the preferred address: $addresses")
                }

                // Reached only when both are flagged the same and an official address exists, so
                // the official address stands in as the preferred one.
                addresses.officialAddress.toDomainAddress()
            }
    }

    private fun ClientResult.Client.Addresses.Address.toDomainAddress(): Address2 {
        // A missing street name or house number falls back to the delivery service indicator or
        // number, and to an empty string when that is null too.
        return Address2(
            countryCode = country.countryCode,
            zipCode = postcode,
            streetName = streetName ?: deliveryServiceIndicator.orEmpty(),
            houseNumber = houseNumber ?: deliveryServiceNumber.orEmpty(),
            town = city,
            formattedAddress = formattedAddress,
        )
    }

    private fun withFormattedAddress(address: Address2, countryName: String?): Address2 {
        return address.copy(countryName = countryName)
    }
}
