/*
 * Exposes the shared CreateAppointmentViewModel's state flow as LiveData and forwards retry and
 * continue to that parent, calling the analytics tracker on creation and on continue.
 */
package util.appointment.intro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import util.repository4.QuestionnaireView

internal class IntroductionViewModel(
    private val createAppointmentViewModel: CreateAppointmentViewModel,
    private val analyticsTracker: QuestionnaireView,
) : ViewModel() {

    val state = createAppointmentViewModel.stateFlow.asLiveData()

    init {
        analyticsTracker.clearView()
    }

    fun onRetry() {
        createAppointmentViewModel.reload()
    }

    fun onContinueClick() {
        createAppointmentViewModel.onClose()
        analyticsTracker.showError()
    }
}
