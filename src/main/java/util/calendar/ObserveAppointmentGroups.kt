/*
 * Exposes the slot source's flow as it is, calling observeSlots with an empty string and adding no
 * mapping.
 */
package util.calendar

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.TimeSlot
import kotlinx.coroutines.flow.Flow
import util.reload.Response
import util.repository4.AvailableSlotSource

class ObserveAppointmentGroups(
    private val repository: AvailableSlotSource
) {
    fun observeAppointmentGroups(): Flow<Response<List<TimeSlot>>> = repository.observeSlots("")
}
