/*
 * Loads represented customers as a Result: the API call runs on the IO dispatcher through
 * safeApiCall, mapRequiredPayload is applied, and the injected converter turns the payload into
 * domain customers.
 */
package util.bcrepository

import com.calrinor.nl.mobile.payments.modules.personaldetails.bcselector.data.result.BusinessContactListResponse
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.adw.RepresentedCustomersApi
import util.adx.RepresentedCustomer
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.reload.map
import util.converter.Converter

class RepresentedCustomersRepository(
    private val apiClient: RepresentedCustomersApi,
    private val transformer: Converter<BusinessContactListResponse, List<RepresentedCustomer>>
) {

    suspend fun getRepresentedCustomers(): Result<List<RepresentedCustomer>> {
        // The caller suspends until the whole chain, conversion included, finishes off its own
        // thread.
        return withContext(DispatcherProvider.io) {
            safeApiCall { apiClient.fetchRepresentedCustomers() }
                .mapRequiredPayload()
                        // Map the response to the output entity Type.
                .map(transformer::convert)
        }
    }
}
