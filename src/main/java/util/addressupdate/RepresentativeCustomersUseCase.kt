/*
 * Builds the list of business contacts the user represents, each flagged with whether its address
 * may be changed. execute first loads the contact list and then sends all their bcNumbers in one
 * request for change permissions. These two repository calls must run in that order, because the
 * second needs the numbers from the first. Each contact is then paired with its flag. A failed
 * call is rethrown, but only a ServerDataException is caught and returned as Result.Failure; any
 * other throwable reaches the caller.
 */
package util.addressupdate

import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.BusinessContactListResponse2
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.SubjectBusinessContactsResult
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressFlowRepresentativeCustomer
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomer
import com.eldevex.framework.error.exception.ServerDataException
import util.addressrepo.AddressRepository
import util.reload.Result

class RepresentativeCustomersUseCase(
    private val addressRepo: AddressRepository
) {
    suspend fun execute(): Result<List<AddressFlowRepresentativeCustomer>> {
        return try {
            val businessContactList = fetchBusinessContactList()
            // Called after the list is fetched, because the permission request needs every
            // bcNumber from it.
            val allowedForUpdateResult = getSubjectBusinessContacts(businessContactList)
            Result.Success(businessContactList.map {
                AddressFlowRepresentativeCustomer(
                    representativeCustomer = it,
                    isAllowedToBeChanged = isAddressAllowed(it.bcNumber, allowedForUpdateResult)
                )
            })
        } catch (throwable: ServerDataException) {
            Result.Failure(throwable)
        }
    }

    private suspend fun fetchBusinessContactList(): List<RepresentativeCustomer> {
        // A Failure is thrown instead of returned, so the single catch in execute handles failures
        // from both repository calls.
        return when (val businessContactListForUserResult = addressRepo.getBusinessContactList()) {
            is Result.Success -> mapBusinessContacts(businessContactListForUserResult.data)
            is Result.Failure -> throw businessContactListForUserResult.exception
        }
    }

    private suspend fun getSubjectBusinessContacts(
        representativeCustomers: List<RepresentativeCustomer>
    ): SubjectBusinessContactsResult {
        // Numbers are joined with commas and no spaces, so contacts 101 and 202 give "101,202".
        val bcNumbers = representativeCustomers.map { it.bcNumber }.joinToString(",")
        return when (val result = addressRepo.getAddressChangeAllowedForCustomers(bcNumbers)) {
            is Result.Success -> result.data
            is Result.Failure -> throw result.exception
        }
    }

    private fun mapBusinessContacts(result: BusinessContactListResponse2): List<RepresentativeCustomer> {
        // Only bcNumber and shortName are kept from each nested business contact entry.
        return result.businessContactList.businessContacts.map {
            RepresentativeCustomer(
                bcNumber = it.businessContact.bcNumber,
                shortName = it.businessContact.shortName
            )
        }
    }

    // Only the first action of the matching business contact decides whether an address change is allowed
    private fun isAddressAllowed(
        bcNumber: Long,
        result: SubjectBusinessContactsResult
    ): Boolean {
        // A contact missing from the permission response counts as not allowed.
        val bcResult =
            result.subjectBusinessContacts.find { it.bcNumber == bcNumber } ?: return false
        val action = bcResult.actions.firstOrNull() ?: return false
        // Both strings must match exactly, so any other name or indicator, including one in
        // different letter case, yields false.
        return action.name == "ADDRESS" && action.userActionIndicator == "ALLOWED"
    }

    companion object
}
