/*
 * Drives the appointment questionnaire screen by loading a questionnaire for the given intent
 * through a reloadable flow, turning each response into a loading, content or error state, and
 * recording the user's answers. Answers, closes, dismissals and branch clicks go out as one-off
 * events on events, while viewState carries the screen-level step, starting with the selection. A
 * separate state flow holds the bottom sheet height set by the form. The questionnaire property is
 * filled only while stateFlow is collected, so it must not be read before a successful response
 * arrives.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview.BranchUiTestModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.BottomSheetHeight
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import util.appointment.intro.IntroductionEvent
import util.calendar.ObservePathfinderResult
import util.livedata.SingleEvent
import util.questionnaire2.Answer
import util.questionnaire2.Outcome
import util.questionnaire2.Question
import util.questionnaire2.Questionnaire
import util.reload.Response
import util.reload.reloadable

class CreateAppointmentViewModel(intent: String, getQuestionnaire: ObservePathfinderResult) : ViewModel() {
    lateinit var questionnaire: Questionnaire
        private set

    // Remembers the questionnaire of every successful response before passing it on
    private val questionnaireFlow = reloadable {
        // onEach runs only while the mapped stateFlow is collected. Each Success overwrites
        // questionnaire, while Loading and Failed keep the last loaded one.
        getQuestionnaire.observeIntent(intent).onEach {
            if (it is Response.Success) questionnaire = it.data
        }
    }
    /**
     * Keyed by question, so answering the same question again replaces its earlier answer.
     */
    private val answers = hashMapOf<Question, Answer>()

    private val viewStateEvents = SingleEvent<CreateAppointmentEvent>()
    val viewState: LiveData<CreateAppointmentEvent>
        get() = viewStateEvents
    private val eventsSingle = SingleEvent<CreateAppointmentEvent2>()
    val events: LiveData<CreateAppointmentEvent2>
        get() = eventsSingle

    val stateFlow = questionnaireFlow.map(::mapToState)

    // Form
    private val bottomSheetHeightState = MutableStateFlow(BottomSheetHeight.WRAP_CONTENT)
    val bottomSheetHeight = bottomSheetHeightState.asStateFlow()

    init {
        viewStateEvents.value = CreateAppointmentEvent.ShowSelection
    }

    private fun mapToState(state: Response<Questionnaire>): IntroductionEvent = when (state) {
        is Response.Success -> IntroductionEvent.ContentEvent
        is Response.Loading -> IntroductionEvent.LoadingEvent
        is Response.Failed -> IntroductionEvent.ErrorEvent
    }

    fun reload() {
        questionnaireFlow.reload()
    }

    fun onClose() {
        // Closing posts on both channels: the screen step switches to the form and the flow
        // receives CloseEvent.
        viewStateEvents.value = CreateAppointmentEvent.ShowForm
        eventsSingle.value = CreateAppointmentEvent2.CloseEvent
    }

    fun onRetry() {
        viewStateEvents.value = CreateAppointmentEvent.CloseScreen
    }

    fun selectAnswer(question: Question, answer: Answer) = viewModelScope.launch {
        answers[question] = answer

        // EndFlow reports the answered question's id with the answer's id, while NextQuestion
        // passes on the target id from the action. For example, a next-question action pointing to
        // q2 yields QuestionStep(q2).
        eventsSingle.value = when (val action = answer.action) {
            is Outcome.NextQuestion -> CreateAppointmentEvent2.QuestionStep(questionId = action.questionId)
            is Outcome.EndFlow -> CreateAppointmentEvent2.EndFlowStep(questionId = question.id, answerId = answer.id)
            is Outcome.Close -> CreateAppointmentEvent2.ResetEvent
        }
    }

    fun onBranchClicked(uiTestModel: BranchUiTestModel) {
        eventsSingle.value = CreateAppointmentEvent2.RefreshEvent
    }

    fun onDismiss() {
        eventsSingle.value = CreateAppointmentEvent2.DismissEvent
    }

    // Form
    fun setBottomSheetHeight(height: BottomSheetHeight) {
        bottomSheetHeightState.value = height
    }
}
