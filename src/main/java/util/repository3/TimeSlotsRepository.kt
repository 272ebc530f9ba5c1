package util.repository3

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.TimeSlot
import kotlinx.coroutines.flow.Flow
import util.appointment.AppointmentApi
import util.questionnaire.TimeSlotMapper
import util.reload.Response
import util.reload.asResponseFlow
import util.reload.emitLoadingOnStart
import util.reload.mapSuccess
import util.reload.wrapExceptionsAsFailedState
import util.repository4.AvailableSlotSource

/**
 * A repository class providing access to the time slots endpoints.
 *
 * @param api The network questionnaire API.
 * @param transformer Provides transformations to the domain layer.
 */
internal class TimeSlotsRepository(
    private val api: AppointmentApi,
    private val transformer: TimeSlotMapper
) : AvailableSlotSource {

    /**
     * mode is passed to the API unchanged; emits Loading first, then the mapped slots, and
     * exceptions in the chain become a failed state instead of ending the flow.
     */
    override fun observeSlots(mode: String): Flow<Response<List<TimeSlot>>> =
        asResponseFlow { api.fetchTimeSlots(mode = mode) }
                .emitLoadingOnStart()
                .mapSuccess(transformer::convert)
                .wrapExceptionsAsFailedState()
}
