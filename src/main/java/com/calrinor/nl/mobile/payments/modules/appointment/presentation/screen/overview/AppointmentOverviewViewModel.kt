/*
 * Turns the appointment list into a LiveData UI state. A reloadable source fetches appointments
 * and records analytics for each success or failure. uiState maps every response into an
 * AppointmentState. setShowLoading changes whether loading responses show the Hidden state, then
 * asks the source to reload.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import util.appointment4.AppointmentUiModelMapper
import util.converter.AppointmentMapper
import util.calendar.ListAppointmentsUseCase
import util.lw.AppointmentState
import util.repository4.AppointmentOverviewAnalyticsTracker
import util.reload.Response
import util.reload.reloadable

internal class AppointmentOverviewViewModel(
    listAppointments: ListAppointmentsUseCase,
    toggleConfig: FeatureToggleChecker,
    private val uiTransformer: AppointmentUiModelMapper,
    private val analyticsTracker: AppointmentOverviewAnalyticsTracker,
) : ViewModel() {

    /**
     * Read once at construction, so later toggle changes are not seen by this instance.
     */
    private val featureEnabled: Boolean = toggleConfig.isOamPathfinder()
    private var showLoading: Boolean = true

    private val appointments = reloadable {
        listAppointments()
            .onEach { if (it is Response.Success) analyticsTracker.trackSuccess() }
            .onEach { if (it is Response.Failed) analyticsTracker.trackError(it.exception) }
    }
    val uiState: LiveData<AppointmentState> = flow {
        appointments.collect { toUiState(it) }
    }.asLiveData()

    fun isFeatureEnabled() = featureEnabled

    fun setShowLoading(value: Boolean) {
        // Set before reload so any Loading response that follows is checked against the new value.
        // With false, Loading emits nothing and LiveData keeps its last state.
        showLoading = value
        appointments.reload()
        analyticsTracker.trackReload()
    }

    private suspend fun FlowCollector<AppointmentState>.toUiState(response: Response<List<Appointment>>) {
        when (response) {
            is Response.Loading -> if (showLoading) emit(AppointmentState.Hidden)
            is Response.Success -> emit(response.data.mapToUiState())
            is Response.Failed -> emit(AppointmentState.Unavailable)
        }
    }

    /**
     * An empty list gives Shown rather than WithAppointments. For example, zero appointments emit
     * Shown, while three emit WithAppointments holding the mapper's output for all three.
     */
    private fun List<Appointment>.mapToUiState() = if (isEmpty()) AppointmentState.Shown else {
        AppointmentState.WithAppointments(AppointmentMapper.map(uiTransformer, this))
    }
}
