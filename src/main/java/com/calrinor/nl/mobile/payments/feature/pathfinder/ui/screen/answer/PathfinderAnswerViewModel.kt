/*
 * Drives a help pathfinder answer screen. It loads the pathfinder for an id, maps it to a subject,
 * and then picks out the titles and the instant answer along the path given by nodeIndices. That
 * result feeds two outputs: uiStates, which turns each Response into a Loading, Failed or Success
 * feedback state, and uiState, a single-event stream of navigation actions. Each click handler
 * goes through withSuccessResult, which launches a coroutine, takes the result, records an
 * analytics event with the titles and indices, and may then post an action. refresh asks the
 * reloadable source to reload.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.CallToAction
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.InstantAnswerUi
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.SubjectUi
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer.AnswerAction.NoAction
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer.AnswerAction.GoToChat
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer.AnswerAction.GoToUrl
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer.FeedbackState.Loading
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer.FeedbackState.Failed
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer.FeedbackState.Success
import com.calrinor.nl.mobile.payments.shared.deeplinks.UrlType
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import util.content.HelpDataSource
import util.help.ContentKey
import util.help.HelpLabel
import util.livedata.SingleEvent
import util.pathfindermapper.PathfinderEntityMapper
import util.reload.Response
import util.reload.firstSuccessValue
import util.reload.mapSuccess
import util.reload.reloadable
import util.pathfinder.titles.getLastChild
import util.pathfinder.titles.getTitles
import util.pathfinder.usecase.GetPathfinderUseCase
import util.pathfinder.usecase.GetSsoUrlUseCase

internal class PathfinderAnswerViewModel(
    id: ContentKey,
    private val nodeIndices: List<Int>,
    getPathfinder: GetPathfinderUseCase,
    private val uiTransformer: PathfinderEntityMapper,
    private val analyticsTracker: HelpDataSource,
    private val getSsoUrl: GetSsoUrlUseCase,
    toggleConfig: FeatureToggleChecker,
) : ViewModel() {

    private val pathfinderId = id

    val isToggleEnabled = toggleConfig.isFeedbackAskOpenQuestion()

    private val navigationEvents = SingleEvent<AnswerAction>()
    /**
     * Exposes the event holder as read-only LiveData, so only this class can post navigation
     * actions.
     */
    val uiState: LiveData<AnswerAction> = navigationEvents

    /**
     * Each step maps only Success values: the fetched pathfinder becomes a SubjectUi, which
     * becomes a SuccessResult for the path in nodeIndices.
     */
    private val pathfinder = reloadable { getPathfinder.fetchPathfinder(pathfinderId) }
    private val rootSubject = pathfinder.mapSuccess(uiTransformer::transformSubject)
    private val successResult = rootSubject.mapSuccess(::toSuccessResult)

    /**
     * Every Response emitted by successResult is translated into one FeedbackState, and the flow
     * is exposed as LiveData for the screen.
     */
    val uiStates: LiveData<FeedbackState> = flow { successResult.collect { this.toUiState(it) } }.asLiveData()

    init {
        // View tracking is launched once, at construction, and runs with the value
        // firstSuccessValue returns, not immediately.
        withSuccessResult { analyticsTracker.markViewed(it.titles, nodeIndices) }
    }

    fun refresh() {
        pathfinder.reload()
    }

    fun onCallClick() {
        withSuccessResult {
            analyticsTracker.trackCallClick(it.titles, nodeIndices)
            // The call click records analytics but posts NoAction, so no navigation follows.
            navigationEvents.value = NoAction
        }
    }

    fun onChatClick() {
        withSuccessResult {
            analyticsTracker.trackChatClick(it.titles, nodeIndices)
            navigationEvents.value = GoToChat(it.instantAnswer)
        }
    }

    fun onPrimaryCallToActionClick(callToAction: CallToAction) {
        withSuccessResult {
            analyticsTracker.trackPrimaryCallToActionClick(it.titles, nodeIndices)
            executeCallToAction(callToAction)
        }
    }

    fun onSecondaryCallToActionClick(callToAction: CallToAction) {
        withSuccessResult {
            analyticsTracker.trackSecondaryCallToActionClick(it.titles, nodeIndices)
            executeCallToAction(callToAction)
        }
    }

    private fun withSuccessResult(block: suspend (SuccessResult) -> Unit) {
        // The coroutine belongs to viewModelScope, so a pending click action is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch { block.invoke(successResult.firstSuccessValue()) }
    }

    private suspend fun executeCallToAction(callToAction: CallToAction) {
        // ABN_DOMAIN links are passed through SSO resolution, which suspends. Deep links and
        // NON_ABN_DOMAIN links are used unchanged.
        val url = when (callToAction.urlType) {
            UrlType.DEEP_LINK, UrlType.NON_ABN_DOMAIN -> callToAction.url
            UrlType.ABN_DOMAIN -> getSsoUrl.resolveSsoUrl(callToAction.url)
        }

        // The action is posted only after the URL is resolved.
        navigationEvents.value = GoToUrl(url)
    }

    private suspend fun FlowCollector<FeedbackState>.toUiState(response: Response<SuccessResult>) {
        when (response) {
            is Response.Loading -> emit(Loading)
            is Response.Failed -> emit(Failed)
            is Response.Success -> emit(toFeedbackState(response.data))
        }
    }

    /**
     * The `as` cast throws a ClassCastException if the node at the end of the path is not an
     * InstantAnswerUi.
     */
    private fun toSuccessResult(subject: SubjectUi) = SuccessResult(
        subject.getTitles(nodeIndices),
        subject.getLastChild(nodeIndices) as InstantAnswerUi,
    )

    private fun toFeedbackState(result: SuccessResult) = Success(
        instantAnswer = result.instantAnswer,
        feedbackFeature = FeedbackSettings.Feature(
            name = "pathfinder_${result.titles.first()}",
            additionalAnalytics = analyticsTracker
                .lookupLabels(result.titles, nodeIndices, HelpLabel.AnswerLabel).orEmpty(),
        ),
    )

    /**
     * Holds the titles used by every analytics call, together with the answer shown on screen.
     */
    private data class SuccessResult(val titles: List<String>, val instantAnswer: InstantAnswerUi)
}
