/*
 * Builds the parameters for an address change request from the chosen change type, the user's
 * current address pair and the new address. buildChangeRequest dispatches on the type to one of
 * three private builders. Each builder returns Parameters holding the updated UserAddress2, the bc
 * number and the list of extra bc numbers, which defaults to empty.
 */
package util.addresschange2

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressChangeType
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.Address2
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.UserAddress2
import util.addressupdate.ChangeAddressUseCase
import util.extensions.identity

internal class AddressChangeRequestBuilder {

    fun buildChangeRequest(
        addressesToBeChanged: AddressChangeType,
        currentUserAddress: UserAddress2,
        newAddress: Address2,
        bcNumber: Long,
        additionalBcNumbers: List<Long> = emptyList(),
    ): ChangeAddressUseCase.Parameters {
        // The when is an expression over all three enum values, so adding an AddressChangeType
        // value stops compilation here until it gets a branch.
        return when (addressesToBeChanged) {
            AddressChangeType.ONLY_OFFICIAL -> buildOfficialAddressChangeRequest(
                currentUserAddress, newAddress, bcNumber, additionalBcNumbers,
            )

            AddressChangeType.ONLY_PREFERRED -> buildPreferredAddressChangeRequest(
                currentUserAddress, newAddress, bcNumber, additionalBcNumbers,
            )

            // This case ignores the current address, so nothing the user had before survives into
            // the request.
            AddressChangeType.BOTH_IF_APPLICABLE -> buildOfficialAndPreferredAddressChangerequest(
                newAddress, bcNumber, additionalBcNumbers,
            )
        }.identity()
    }

    private fun buildOfficialAddressChangeRequest(
        originalUserAddress: UserAddress2,
        newUserAddress: Address2,
        bcNumber: Long,
        selectedInfoServiceContacts: List<Long>,
    ): ChangeAddressUseCase.Parameters {
        // Precondition: ONLY_OFFICIAL cannot give an official address to a user who has none, so
        // the call throws IllegalStateException and builds no request.
        if (originalUserAddress.officialAddress == null) {
            throw IllegalStateException("Official address cannot be changed because the user doesn't have one.")
        }

        // copy keeps the existing preferred address, so only the official slot changes.
        val updatedUserAddress = originalUserAddress.copy(officialAddress = newUserAddress)

        return ChangeAddressUseCase.Parameters(updatedUserAddress, bcNumber, selectedInfoServiceContacts)
    }

    private fun buildPreferredAddressChangeRequest(
        originalUserAddress: UserAddress2,
        newUserAddress: Address2,
        bcNumber: Long,
        selectedInfoServiceContacts: List<Long>,
    ): ChangeAddressUseCase.Parameters {
        // No null check is needed here, because the official address is carried over as it is,
        // null or not.
        val updatedUserAddress = originalUserAddress.copy(preferredAddress = newUserAddress)

        return ChangeAddressUseCase.Parameters(updatedUserAddress, bcNumber, selectedInfoServiceContacts)
    }

    private fun buildOfficialAndPreferredAddressChangerequest(
        newUserAddress: Address2,
        bcNumber: Long,
        selectedInfoServiceContacts: List<Long>,
    ): ChangeAddressUseCase.Parameters {
        // Both arguments are the new address, so the official and preferred addresses come out
        // equal.
        return ChangeAddressUseCase.Parameters(
            UserAddress2(newUserAddress, newUserAddress),
            bcNumber,
            selectedInfoServiceContacts,
        )
    }
}
