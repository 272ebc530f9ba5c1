/*
 * Wraps calls to an address service and a countries API in suspend functions that run on
 * DispatcherProvider.io and return a Result instead of throwing a server error. Each service
 * method makes one call, wraps its value in Result.Success, and turns a ServerDataException into
 * Result.Failure; any other exception reaches the caller unchanged. The country details call
 * builds its Result through safeApiCall and mapRequiredPayload instead. Apart from the two
 * injected clients there is no shared state, so the methods can be called in any order.
 */
package util.addressrepo

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.AddressRequest
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.AddressResult
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.BusinessContactListResponse2
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.ClientAddressServiceResult
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.ClientResult
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.CountriesApi
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.CountriesDetailsResult
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.SubjectBusinessContactsResult
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.address.AddressService
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.clientaddress.ClientAddressServiceRequest
import util.dispatchers.DispatcherProvider
import util.reload.Result

/**
 * addressDao serves every method except getCountriesDetails, which alone uses addressApi.
 */
class AddressRepository(
    private val addressDao: AddressService,
    private val addressApi: CountriesApi,
) {

    /**
     * Looks up an address on the IO dispatcher; only ServerDataException is caught here, so other
     * failures still propagate out of this suspend call.
     */
    suspend fun getAddress(addressRequest: AddressRequest): Result<AddressResult> {
        return withContext(DispatcherProvider.io) {
            try {
                Result.Success(addressDao.lookupAddress(addressRequest))
            } catch (e: ServerDataException) {
                Result.Failure(e)
            }
        }
    }

    suspend fun requestChangeAddress(
        clientAddressRequest: ClientAddressServiceRequest,
    ): Result<ClientAddressServiceResult> {
        return withContext(DispatcherProvider.io) {
            try {
                // The submitted request's result is wrapped as Success without any check of its
                // content.
                Result.Success(addressDao.submitAddressServiceRequest(clientAddressRequest))
            } catch (e: ServerDataException) {
                Result.Failure(e)
            }
        }
    }

    /**
     * Fetches a ClientAddressServiceResult, the same type requestChangeAddress returns, for the
     * given txid.
     */
    suspend fun getChangeAddressState(txid: String): Result<ClientAddressServiceResult> {
        return withContext(DispatcherProvider.io) {
            try {
                Result.Success(addressDao.getAddressServiceRequest(txid))
            } catch (e: ServerDataException) {
                Result.Failure(e)
            }
        }
    }

    suspend fun getUserAddress(clientId: Long): Result<ClientResult> {
        return withContext(DispatcherProvider.io) {
            try {
                Result.Success(addressDao.getClient(clientId))
            } catch (e: ServerDataException) {
                Result.Failure(e)
            }
        }
    }

    suspend fun getAddressChangeAllowedForCustomers(businessContactid: String): Result<SubjectBusinessContactsResult> {
        return withContext(DispatcherProvider.io) {
            try {
                // Returns whatever service requests the service reports for this business contact
                // id.
                Result.Success(addressDao.getServiceRequestsByBc(businessContactid))
            } catch (e: ServerDataException) {
                Result.Failure(e)
            }
        }
    }

    suspend fun getBusinessContactList(): Result<BusinessContactListResponse2> {
        return withContext(DispatcherProvider.io) {
            try {
                // Takes no argument; the representatives list is passed on as the service returns
                // it.
                Result.Success(addressDao.getRepresentatives())
            } catch (e: ServerDataException) {
                Result.Failure(e)
            }
        }
    }

    suspend fun getCountriesDetails(
        countryName: String,
        languageCode: String,
    ): Result<CountriesDetailsResult> {
        return withContext(DispatcherProvider.io) {
            try {
                // This call is converted through safeApiCall and mapRequiredPayload, unlike the
                // service calls above. The catch still turns any ServerDataException that reaches
                // this block into a Failure.
                safeApiCall {
                    // Country name and language code are forwarded unchanged to the API.
                    addressApi.getCountriesDetails(countryName, languageCode)
                }.mapRequiredPayload()
            } catch (e: ServerDataException) {
                Result.Failure(e)
            }
        }
    }
}
