/*
 * Contract for fetching availability for a customer, channel and context as a Result, with the
 * exception declared for Java callers.
 */
package util.availability

import com.calrinor.nl.mobile.payments.modules.contact.data.dao.result.AvailabilityResponse
import com.eldevex.framework.error.exception.ServerDataException
import util.reload.Result

interface AvailabilityDao {
    @Throws(ServerDataException::class)
    fun getAvailability(customerId: String, channel: String, moccaContext: String): Result<AvailabilityResponse>
}
