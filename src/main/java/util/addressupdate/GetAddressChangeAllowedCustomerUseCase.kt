/*
 * Decides whether one business contact may change their address. init stores the contact number
 * and returns the same instance for chaining, and it must run before execute. execute fetches the
 * allowed-change data for that number and turns a success into a Boolean. A failure is passed
 * through with its exception unchanged.
 */
package util.addressupdate

import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.SubjectBusinessContactsResult
import util.addressrepo.AddressRepository
import util.reload.Result

class GetAddressChangeAllowedCustomerUseCase (
    private val addressRepo: AddressRepository
) {

    // -1 means init() has not been called yet
    private var bcNumber: Long = -1L

    fun init(bcNumberOfRepresentativeCustomer: Long): GetAddressChangeAllowedCustomerUseCase {
        this.bcNumber = bcNumberOfRepresentativeCustomer
        return this
    }

    suspend fun execute() : Result<Boolean> {
        // Only the -1 sentinel is rejected here, which also covers an explicit init(-1); any other
        // value passes unchecked.
        if (bcNumber == -1L) throw IllegalArgumentException("init(bcNumberOfRepresentativeCustomer: Long) not called, or called with an invalid argument")
        return when (val response = addressRepo.getAddressChangeAllowedForCustomers(bcNumber.toString())) {
            is Result.Success -> Result.Success(isAddressChangeAllowed(bcNumber, response.data))
            is Result.Failure -> Result.Failure(response.exception)
        }
    }

    private fun isAddressChangeAllowed(
        bcNumber: Long,
        result: SubjectBusinessContactsResult
    ): Boolean {
        val contact: SubjectBusinessContactsResult.SubjectBusinessContact? = result.subjectBusinessContacts.firstOrNull { it.bcNumber == bcNumber }
        if (contact != null) {
            // Only the first action is inspected, and first() throws NoSuchElementException when
            // the matched contact has no actions. For example, a first action with name ADDRESS
            // and indicator ALLOWED gives true, and any other pair gives false.
            val action = contact.actions.first()
            val isAction = action.name == "ADDRESS"
            val isAllowed = action.userActionIndicator == "ALLOWED"
            return isAction && isAllowed
        }
        return false
    }


    companion object
}
