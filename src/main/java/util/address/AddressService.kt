package util.address

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.AddressRequest
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.AddressResult
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.BusinessContactListResponse2
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.ClientAddressServiceResult
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.ClientResult
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.SubjectBusinessContactsResult
import com.eldevex.framework.error.exception.ServiceException
import util.clientaddress.ClientAddressServiceRequest

/**
 * Address lookup and client address service requests. Every method declares ServiceException, so
 * Java callers must handle it, while Kotlin callers get no compile-time check.
 */
interface AddressService {

    @Throws(ServiceException::class)
    fun lookupAddress(request: AddressRequest): AddressResult

    @Throws(ServiceException::class)
    fun getClient(bcNumberKey: Long): ClientResult

    /**
     * bcNumbers is a single string rather than a list. The implementation passes it as one query
     * value.
     */
    @Throws(ServiceException::class)
    fun getServiceRequestsByBc(bcNumbers: String): SubjectBusinessContactsResult

    @Throws(ServiceException::class)
    fun getRepresentatives(): BusinessContactListResponse2

    @Throws(ServiceException::class)
    fun submitAddressServiceRequest(request: ClientAddressServiceRequest): ClientAddressServiceResult

    @Throws(ServiceException::class)
    fun getAddressServiceRequest(processId: String): ClientAddressServiceResult
}
