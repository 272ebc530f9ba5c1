/*
 * Declares the address and client calls the app makes: a postcode lookup, reads of a client and of
 * representatives, and submitting or fetching an address service request. HttpAddressService
 * implements every method with one HTTPS request each, so callers depend only on this interface
 * and its result types.
 */
package util.address

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.AddressRequest
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.AddressResult
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.BusinessContactListResponse2
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.ClientAddressServiceResult
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.ClientResult
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.SubjectBusinessContactsResult
import com.eldevex.framework.error.exception.ServerDataException
import util.clientaddress.ClientAddressServiceRequest

/**
 * Address lookup and client address service requests. Every method declares ServerDataException, so
 * Java callers must handle it, while Kotlin callers get no compile-time check.
 */
interface AddressService {

    @Throws(ServerDataException::class)
    fun lookupAddress(request: AddressRequest): AddressResult

    @Throws(ServerDataException::class)
    fun getClient(bcNumberKey: Long): ClientResult

    /**
     * bcNumbers is one String; HttpAddressService inserts it unchanged as the businessContacts
     * query value.
     */
    @Throws(ServerDataException::class)
    fun getServiceRequestsByBc(bcNumbers: String): SubjectBusinessContactsResult

    @Throws(ServerDataException::class)
    fun getRepresentatives(): BusinessContactListResponse2

    @Throws(ServerDataException::class)
    fun submitAddressServiceRequest(request: ClientAddressServiceRequest): ClientAddressServiceResult

    /**
     * HttpAddressService adds processId as one more path segment after the path that
     * submitAddressServiceRequest posts to.
     */
    @Throws(ServerDataException::class)
    fun getAddressServiceRequest(processId: String): ClientAddressServiceResult
}
