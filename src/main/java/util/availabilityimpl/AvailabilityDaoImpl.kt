/*
 * Implements the availability lookup by running the suspend API call inside runBlocking, so the
 * calling thread waits for the network result, and turns any exception into a Result.Failure
 * holding a SERVER ServerDataException.
 */
package util.availabilityimpl

import com.calrinor.nl.mobile.payments.modules.contact.data.dao.request.AvailabilityRequestItem
import com.calrinor.nl.mobile.payments.modules.contact.data.dao.result.AvailabilityResponse
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.runBlocking
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.availability.AvailabilityDao
import util.contact2.AvailabilityApi
import util.reload.Result

class AvailabilityDaoImpl(private val availabilityClient: AvailabilityApi) : AvailabilityDao {

    @Throws(ServerDataException::class)
    override fun getAvailability(customerId: String, channel: String,
                                 moccaContext: String): Result<AvailabilityResponse> {
        return try {
            val body = AvailabilityRequestItem(customerId, channel, moccaContext)
            // runBlocking blocks the current thread until the request completes, so callers should
            // invoke this off the main thread.
            runBlocking {
                safeApiCall {
                    availabilityClient.fetchAvailability(body)
                }.mapRequiredPayload()
            }
        } catch (e: Exception) {
            // Anything thrown while building the request or during the call ends up here, so this
            // method returns a Failure instead of propagating an Exception.
            Result.Failure(ServerDataException(IceException.IceExceptionType.SERVER, e))
        }
    }

}
