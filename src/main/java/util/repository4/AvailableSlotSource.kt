/*
 * Contract for watching one org unit's time slots as a flow, where each emission carries a
 * Response with the slot list.
 */
package util.repository4

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.TimeSlot
import kotlinx.coroutines.flow.Flow
import util.reload.Response

interface AvailableSlotSource {

    fun observeSlots(orgUnitId: String): Flow<Response<List<TimeSlot>>>
}
