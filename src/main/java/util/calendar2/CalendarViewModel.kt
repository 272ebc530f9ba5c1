/*
 * Backs a calendar screen that lists bookable time slots week by week and day by day. A reloadable
 * source of slot responses feeds uiState through transformLatest: loading and failure map straight
 * to states, while each success starts a new stream that combines the current week index with the
 * selected date and re-emits a header whenever either changes. Navigation requests go out as
 * one-shot CalendarAction events, and slot clicks and sheet-height changes are passed to the
 * parent create-appointment view model.
 */
package util.calendar2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.TimeSlot
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.BottomSheetHeight
import util.calendar.ObserveAppointmentGroups
import util.calendar3.Week
import util.calendar3.WeekBuilder
import util.calendar3.WeekSelector
import util.dispatchers.DispatcherProvider
import util.extensions.asCalendar
import util.livedata.SingleEvent
import util.reload.ReloadableFlow
import util.reload.Response
import util.reload.reloadable
import util.timeslots.TimeSlotGrouper
import util.timeslots.TimeSlotUi
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class CalendarViewModel(
    private val appointmentViewModel: CreateAppointmentViewModel,
    getTimeSlots: ObserveAppointmentGroups,
    private val groupPerWeek: WeekBuilder,
    private val groupPerDay: TimeSlotGrouper,
    private val updateSelectedDay: WeekSelector
) : ViewModel() {

    private val eventsSource = SingleEvent<CalendarAction>()
    val events: LiveData<CalendarAction> get() = eventsSource

    private val timeSlots: ReloadableFlow<Response<List<TimeSlot>>> =
        reloadable { getTimeSlots.observeAppointmentGroups() }

    private val weekIndex = MutableStateFlow(0)
    private val selectedDate = MutableStateFlow(LocalDate.now())

    /**
     * transformLatest cancels the header stream built for an older response as soon as a newer
     * response arrives, so week and date changes are only applied to the latest slot data.
     */
    val uiState: LiveData<CalendarState> = timeSlots.transformLatest<Response<List<TimeSlot>>, CalendarState> { response ->
        toUiState(response)
    }.flowOn(DispatcherProvider.computation).asLiveData()

    fun reloadTimeSlots() {
        timeSlots.reload()
    }

    /**
     * dayIndex is counted in days from today. Both a GoToDay event and a GoToWeek event are
     * posted, in that order.
     */
    fun selectDay(dayIndex: Int) {
        val date = LocalDate.now().plusDays(dayIndex.toLong())
        selectDate(date)
        eventsSource.value = CalendarAction.GoToWeek(calculateWeekIndex(dayIndex))
    }

    fun selectDate(date: LocalDate) {
        selectedDate.value = date
        // The day offset is measured from today, so a date before today gives a negative offset.
        eventsSource.value = CalendarAction.GoToDay(ChronoUnit.DAYS.between(LocalDate.now(), date).toInt())
    }

    // Weeks start on Monday: offset of today within the current week
    private fun calculateWeekIndex(i: Int): Int {
        val rest = when (Date().asCalendar().get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            Calendar.SUNDAY -> 6
            else -> throw IllegalArgumentException()
        }
        // Example: if today is Wednesday, rest is 2. For day 4 (Sunday), (4 + 2) / 7 = 0, which is
        // this week. For day 5 (next Monday), 7 / 7 = 1.
        return (i + rest) / DAY_IN_WEEK
    }

    fun setWeekIndex(i: Int) {
        weekIndex.value = i
    }

    /**
     * The clicked slot is not read here; the click only asks the parent view model to dismiss.
     */
    fun onTimeSlotClicked(timeSlot: TimeSlotUi.TimeSlot) {
        appointmentViewModel.onDismiss()
    }

    fun onBottomSheetHeightChanged(height: BottomSheetHeight) {
        appointmentViewModel.setBottomSheetHeight(height)
    }

    private suspend fun FlowCollector<CalendarState>.toUiState(response: Response<List<TimeSlot>>) {
        when (response) {
            is Response.Success -> emitAll(transformSuccessState(response.data))
            is Response.Loading -> emit(CalendarState.Loading)
            is Response.Failed -> emit(CalendarState.Error)
        }
    }

    @Suppress("MagicNumber")
    private fun transformSuccessState(slots: List<TimeSlot>): Flow<CalendarState.Success> {
        // Days are grouped once per successful response. Only the header is rebuilt when the week
        // or date changes.
        val days = groupPerDay.groupByDay(slots)
        val weeks = groupPerWeek.buildWeeks(slots)
        val header = combine(weekIndex.map { weeks[it] }, selectedDate) { selectedWeek, date ->
            buildHeader(weeks, selectedWeek, date)
        }
        // The previous and next flags read weekIndex at the moment each header is mapped.
        return header.map { h ->
            CalendarState.Success(
                h,
                weekIndex.value > 0,
                weekIndex.value < h.weeks.size - 1,
                days
            )
        }
    }

    private fun buildHeader(weeks: List<Week>, selectedWeek: Week, date: LocalDate): CalendarState.Success.Header {
        // If the selected date lies outside the shown week, the week's fourth day sets the month.
        // In any seven-day run, the middle day falls in the month that holds at least four of
        // those days.
        val month = if (selectedWeek.isInWeek(date)) date else selectedWeek.day4.date
        return CalendarState.Success.Header(month, selectedWeek, updateSelectedDay.selectDate(weeks, date))
    }

    /**
     * Both ends are inclusive, so day1 and day7 count as inside the week.
     */
    private fun Week.isInWeek(date: LocalDate) = date >= day1.date && date <= day7.date

    private companion object {
        const val DAY_IN_WEEK = 7
    }
}
