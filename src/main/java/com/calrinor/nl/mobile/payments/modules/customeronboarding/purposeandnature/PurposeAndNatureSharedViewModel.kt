/*
 * Runs a question-by-question onboarding questionnaire. Questions are fetched by id through use
 * cases and shown through the state LiveData, while one-off navigation goes out through events.
 * The question sequencer holds the stack of visited question ids, and many handlers read its
 * currentQuestionId, so pushes and removals must stay in step with the question on screen.
 * Multiple-choice answers are kept in selections, while single answers go straight to a use case.
 * Either way the use case returns a PurposeAndNatureAction, and handleNextAction turns it into a
 * pushed question, a route event or an error state, updating the shared onboarding data domain as
 * it goes.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.ExpatQuestionNeededUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.GetFirstQuestionUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.GetQuestionModelUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.HandleAnswerUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.HandleMultipleAnswersUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.NextAction
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.PurposeAndNatureAction
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.RemoveAnswerUseCase
import kotlinx.coroutines.launch
import util.errortracking.DomainErrorTracker
import util.on.ErrorCode
import util.on.ErrorCode.ClientErrorCode
import util.questionnaire3.OptionModel
import util.questions.QuestionTracker

internal class PurposeAndNatureSharedViewModel(
    private val onboardingDataDomain: OnboardingDataDomain,
    private val analyticsTracker: QuestionTracker,
    private val domainErrorTracker: DomainErrorTracker,
    private val getFirstQuestionUseCase: GetFirstQuestionUseCase,
    private val expatQuestionNeededUseCase: ExpatQuestionNeededUseCase,
    private val getQuestionModelUseCase: GetQuestionModelUseCase,
    private val removeAnswerUseCase: RemoveAnswerUseCase,
    private val handleAnswerUseCase: HandleAnswerUseCase,
    private val handleMultipleAnswersUseCase: HandleMultipleAnswersUseCase,
    private val questionSequencer: PurposeAndNatureQuestionSequencer,
) : ViewModel() {
    /**
     * State holds what the screen renders and is re-delivered to new observers. Events carry
     * navigation and error actions.
     */
    private val stateLiveData: MutableLiveData<PurposeState> = MutableLiveData()
    private val eventLiveData: MutableLiveData<ViewEvent> = MutableLiveData()
    val state: LiveData<PurposeState> = stateLiveData
    val events: LiveData<ViewEvent> = eventLiveData
    /**
     * Multiple-choice selections keyed by question id. They outlive a question being left and are
     * only dropped by onBackClicked.
     */
    val selections: MutableMap<String, List<OptionModel>> = mutableMapOf()

    /**
     * Re-renders the current question after an error. Unlike loadAndDispatchQuestion, it tracks no
     * analytics and leaves amlNextQuestionId alone.
     */
    fun onErrorDismissed() {
        viewModelScope.launch {
            val questionModel = getQuestionModelUseCase.getQuestionModel(questionSequencer.currentQuestionId)
            stateLiveData.value = PurposeState.ShowQuestionState(
                question = questionModel,
                oldSelection = selections[questionModel.questionId] ?: emptyList(),
            )
        }
    }

    fun loadNextQuestion() {
        viewModelScope.launch {
            // An empty sequencer means the flow has not started, so it is seeded with the first
            // question. Otherwise the current question is shown again, with its saved selection.
            if (questionSequencer.isEmpty()) {
                loadAndDispatchFirstQuestion()
            } else {
                loadAndDispatchQuestion(questionSequencer.currentQuestionId)
            }
        }
    }

    internal suspend fun loadAndDispatchFirstQuestion() {
        val firstQuestionId = getFirstQuestionUseCase.getFirstQuestion()
        // A blank id pushes nothing and emits no state, so the screen keeps whatever it showed
        // before.
        if (firstQuestionId.isNotBlank()) {
            questionSequencer.push(firstQuestionId)
            loadAndDispatchQuestion(firstQuestionId)
        }
    }

    internal suspend fun loadAndDispatchQuestion(questionId: String) {
        // Recorded before the fetch so that buildResultBundle and the events carry the question
        // now on screen.
        onboardingDataDomain.amlNextQuestionId = questionId
        val questionModel = getQuestionModelUseCase.getQuestionModel(questionId)
        analyticsTracker.trackQuestion(questionId)
        stateLiveData.value = PurposeState.ShowQuestionState(
            question = questionModel,
            oldSelection = selections[questionModel.questionId] ?: emptyList(),
        )
    }

    fun startSelectionClicked() {
        viewModelScope.launch {
            val questionModel = getQuestionModelUseCase.getQuestionModel(questionSequencer.currentQuestionId)
            // The event carries the question id and a bundle with the current selections,
            // amlNextQuestionId and the data domain.
            eventLiveData.value = ViewEvent.AnswersSelection(
                questionId = questionModel.questionId,
                bundle = buildResultBundle(),
            )
        }
    }

    fun continueMultipleClicked() {
        viewModelScope.launch {
            val questionId = questionSequencer.currentQuestionId
            // With nothing selected, the use case gets an empty list rather than null.
            val selectedAnswers = selections[questionId] ?: emptyList()
            val result = handleMultipleAnswersUseCase.getAction(questionId, selectedAnswers)
            analyticsTracker.trackAnswer(result, questionId)
            handleNextAction(result)
        }
    }

    fun onBackClicked() {
        // Step the sequencer back to the previous question and drop its stored answer
        questionSequencer.previousQuestionId?.let { previousQuestionId ->
            questionSequencer.removeLast()
            viewModelScope.launch {
                removeAnswerUseCase(previousQuestionId)
                selections.remove(previousQuestionId)
            }
        }
        // Emitted whether or not there was a previous question to step back to.
        eventLiveData.value = ViewEvent.FinishRoute
    }

    fun onAnswerSelected(selection: List<OptionModel>) {
        viewModelScope.launch {
            // Replaces any earlier selection for this question. Nothing is sent to a use case
            // until continueMultipleClicked.
            selections[questionSequencer.currentQuestionId] = selection
            stateLiveData.value = PurposeState.ShowSelectionState(selection)
        }
    }

    fun onAnswerSelected(selectedAnswerId: String) {
        viewModelScope.launch {
            // A single answer is not stored in selections. The use case decides the next step from
            // the question id and answer id.
            val result = handleAnswerUseCase.getAction(questionSequencer.currentQuestionId, selectedAnswerId)
            analyticsTracker.trackAnswer(result, questionSequencer.currentQuestionId)
            handleNextAction(result)
        }
    }

    fun onBackPressed() {
        eventLiveData.value = ViewEvent.Cancel(
            tag = "onBackPressed",
            onboardingDataDomain = onboardingDataDomain,
        )
    }

    fun buildResultBundle(): Bundle {
        // Copied into an ArrayList because putParcelableArrayList needs one. If there is no
        // selection, the copy is an empty list.
        val list = ArrayList(selections[questionSequencer.currentQuestionId] ?: emptyList())
        val bundle = Bundle()
        bundle.putParcelableArrayList(ACCOUNT_PRODUCT_CODES_RESULT_LIST, list)
        bundle.putString(NEXT_AML_QUESTION, onboardingDataDomain.amlNextQuestionId)
        bundle.putParcelable(ONBOARDING_DATA_DOMAIN, onboardingDataDomain)
        return bundle
    }

    private fun handleNextAction(result: PurposeAndNatureAction) {
        when (result.action) {
            // No question state is emitted here. The pushed id becomes currentQuestionId, which a
            // later loadNextQuestion shows. Yes/no questions continue the route, while
            // multiple-answer questions send BackRoute.
            NextAction.NEXT_QUESTION_YES_NO -> {
                pushNextQuestion(result.nextQuestionId)
                eventLiveData.value = ViewEvent.ContinueRoute
            }

            NextAction.NEXT_QUESTION_MULTIPLE_ANSWERS -> {
                pushNextQuestion(result.nextQuestionId)
                eventLiveData.value = ViewEvent.BackRoute
            }

            NextAction.DONE_QUESTIONING -> {
                // The final answer list is saved on the domain before the expat check, which reads
                // that domain. The sequencer is reset only on the non-expat path, so the expat
                // route keeps the visited stack.
                onboardingDataDomain.amlQuestions = result.amlQuestionList
                if (expatQuestionNeededUseCase.isExpatQuestionNeeded(onboardingDataDomain)) {
                    eventLiveData.value = ViewEvent.ExpatQuestion(onboardingDataDomain = onboardingDataDomain)
                } else {
                    questionSequencer.reset()
                    eventLiveData.value = ViewEvent.DoneQuestioning(onboardingDataDomain = onboardingDataDomain)
                }
            }

            NextAction.FIVE_HUNDRED_K_PROSPECT -> {
                // The three rejection outcomes share one pattern: track the error as received,
                // then show ErrorState. The sequencer is left unchanged, so onErrorDismissed shows
                // the same question again.
                val error = ClientErrorCode.ClientAmlPrivateBanking
                trackError(error)
                stateLiveData.value = PurposeState.ErrorState(
                    errorCode = error,
                )
            }

            NextAction.BUSINESS_PROSPECT -> {
                val error = ClientErrorCode.ClientAmlBusiness
                trackError(error)
                stateLiveData.value = PurposeState.ErrorState(error)
            }

            NextAction.FINISHED_SHOW_ERROR -> {
                val error = ClientErrorCode.ClientAmlRejected
                trackError(error)
                stateLiveData.value = PurposeState.ErrorState(error)
            }
        }
    }

    private fun trackError(errorCode: ErrorCode) {
        domainErrorTracker.trackReceived(errorCode)
    }

    /**
     * The domain id and the sequencer are updated together so that both name the same next
     * question.
     */
    private fun pushNextQuestion(questionId: String) {
        onboardingDataDomain.amlNextQuestionId = questionId
        questionSequencer.push(questionId)
    }

    fun showErrorMessage(context: Context, error: ErrorCode) {
        domainErrorTracker.trackShown(error)
        // The application context is stored in place of the caller's context, so the event
        // LiveData keeps no reference to the caller's component. The error is tracked as shown,
        // while handleNextAction tracks it only as received.
        eventLiveData.value = ViewEvent.ErrorAction(
            context = context.applicationContext,
            error = error,
            onboardingDataDomain = onboardingDataDomain,
        )
    }

    /**
     * Bundle keys used by buildResultBundle. Whatever reads the bundle must use the same strings.
     */
    companion object {
        const val ACCOUNT_PRODUCT_CODES_RESULT_LIST = "intent_result"
        const val NEXT_AML_QUESTION = "NEXT_AML_QUESTION"
        const val ONBOARDING_DATA_DOMAIN = "ONBOARDING_DATA_DOMAIN"
    }
}
