/*
 * Backs the post-login help overview screen. loadData fetches the FAQ bundle, the optional top-5
 * answers and the category tree in parallel, maps them into a HelpOverviewState and publishes that
 * state through LiveData. Later chat badge counts and active-chat checks patch the last published
 * Success with copy, and keep their values in properties so the next Success starts from them.
 * User actions only forward events to the FaqTracker, and construction tracks the screen view
 * before the first load starts.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.HelpQuickAction
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.QuickActionsProvider
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.ab_test.QuickActionsAbTestProvider
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.ab_test.QuickActionsAbTestVariant
import util.badge.ChatBadge
import util.chat.usecase.ActiveChatButtonEnabledUseCase
import util.chat.usecase.FeatureToggleChatPolicy
import util.faq.FaqDataModel
import util.faq.Faq
import util.faq2.FaqTracker
import util.faqusecase.GetFaqBundleUseCase
import util.faqusecase.GetHelpTop5UseCase
import util.faqusecase.GetHelpPathfinderUseCase
import util.pathfindermapper.PathfinderEntityMapper
import util.pathfinderimages.ImagePreloader
import util.chatnotifications.ChatNotificationBadgeController
import util.help.PathfinderContent.PathfinderItem
import util.reload.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class HelpOverviewViewModel(
    private val analytics: FaqTracker,
    private val toggleConfig: FeatureToggleChecker,
    private val pathfinderUiTransformer: PathfinderEntityMapper,
    private val faqToPathfinderUiTransformer: FaqToPathfinderMapper,
    private val getFaqDataModel: GetFaqBundleUseCase,
    private val getTop5: GetHelpTop5UseCase,
    private val getCategories: GetHelpPathfinderUseCase,
    private val chatNotificationBadgeController: ChatNotificationBadgeController,
    private val preloadCategoryImages: ImagePreloader,
    private val activeChatButtonEnabledUseCase: ActiveChatButtonEnabledUseCase,
    private val chatButtonEnabledUseCase: FeatureToggleChatPolicy,
    private val getQuickActionsUseCase: QuickActionsProvider,
    getQuickActionsTestVariantUseCase: QuickActionsAbTestProvider,
) : ViewModel() {

    private val state = MutableLiveData<HelpOverviewState>()
    /**
     * Each call wraps state in a new distinctUntilChanged LiveData, so a patch that yields an
     * equal state, such as the same badge twice, is not delivered again.
     */
    fun observeState(): LiveData<HelpOverviewState> = state.distinctUntilChanged()

    // Tracked only when the active chat button changes to enabled
    private var activeChatEnabled: Boolean = false
        set(value) {
            // Setting the same value again is ignored, so tracking fires only on a false-to-true
            // change and not on every reload of the active chat state.
            if (field == value) return
            field = value
            if (value) {
                trackChatButtonEnabled()
            }
        }
    private var chatButtonState: ChatBadge = ChatBadge.None
    /**
     * True while a badge count collector is running, so later loads do not start another.
     */
    private var isObservingActiveChatCount = false
    /**
     * In this class only Count and None are ever assigned, so here this is true exactly while a
     * positive badge count is shown.
     */
    private val isChatButtonVisible: Boolean
        get() = chatButtonState is ChatBadge.Dot || chatButtonState is ChatBadge.Count

    /**
     * Read once at construction; every quick action tap reports this same variant.
     */
    val quickActionsTestVariant = getQuickActionsTestVariantUseCase.getVariant()

    /**
     * Because loadData is called here, the first load needs no call from the screen; later calls
     * reload.
     */
    init {
        trackScreenView()
        trackChatButtonNotShown()
        loadData()
    }

    fun loadData() = viewModelScope.launch {
        // Reset to Loading first, so badge and active-chat updates arriving mid-load do not patch an
        // older Success.
        state.value = HelpOverviewState.Loading
        // All three fetches start before any await, so they run concurrently as children of this
        // launch; top-5 is null when its toggle is off.
        val getObsoleteDataModelAsync = getObsoleteDataModelAsync()
        val getTop5OrNullAsync = getTop5OrNullAsync()
        val getCategoriesAsync = getCategoriesAsync()

        val dataModel = getObsoleteDataModelAsync.await()
        val categoriesResult = getCategoriesAsync.await()
        val categoriesState = when (categoriesResult) {
            is Result.Success -> {
                // Image preloading is started on the whole mapped subject, but only its children
                // are shown as the category list.
                val transformItem = pathfinderUiTransformer.transformSubject(categoriesResult.value)
                preloadCategoryImages.preloadImages(transformItem)
                HelpOverviewState.Success.CategoriesSection.CategoryList(transformItem.children)
            }
            is Result.Failure -> HelpOverviewState.Success.CategoriesSection.CategoriesEmpty
        }

        val top5Result = getTop5OrNullAsync?.await()
        // With the toggle on, a failed top-5 fetch gives Top5Empty even if the FAQ bundle loaded,
        // because the bundle fallback needs the toggle off; with it off, top5Result is null and
        // the bundle's top5Questions are used when present.
        val top5State = when {
            top5Result is Result.Success -> {
                HelpOverviewState.Success.Top5Section.Top5Items(
                    pathfinderUiTransformer.transformInstantAnswers(top5Result.value)
                )
            }
            !toggleConfig.isTop5Pathfinder() && dataModel is Result.Success -> {
                HelpOverviewState.Success.Top5Section.Top5Items(
                    faqToPathfinderUiTransformer.convert(dataModel.value.top5Questions)
                )
            }
            else -> {
                HelpOverviewState.Success.Top5Section.Top5Empty
            }
        }

        // Nothing to show at all: leave the overview
        val newState = when {
            // Only when both sections are empty does the screen report exit and switch to Failed;
            // one empty section still gives Success.
            top5State is HelpOverviewState.Success.Top5Section.Top5Empty
                    && categoriesState is HelpOverviewState.Success.CategoriesSection.CategoriesEmpty -> {
                trackScreenExit()
                HelpOverviewState.Failed
            }
            else -> {
                // Badge and active-chat values come from the properties, so updates that arrived
                // while the state was Loading are not lost.
                HelpOverviewState.Success(
                    top5Section = top5State,
                    categoriesSection = categoriesState,
                    chatButtonBadge = chatButtonState,
                    isActiveChatButtonVisible = activeChatEnabled,
                    quickActions = getQuickActionsUseCase.getQuickActions(),
                )
            }
        }

        state.value = newState

        // observeActiveChatCount suspends this coroutine while it collects, so the flag stays true
        // for the whole collection and is cleared only once the flow completes.
        if (toggleConfig.isChatNewMessageBadges() && !isObservingActiveChatCount) {
            isObservingActiveChatCount = true
            observeActiveChatCount()
            isObservingActiveChatCount = false
        }
    }

    /**
     * Failures come back as a Result rather than being thrown; this only records the exception and
     * returns the result unchanged.
     */
    private fun <T> fetchAndTrackExceptionAsync(
        scope: CoroutineScope,
        block: suspend () -> Result<T>,
    ): Deferred<Result<T>> {
        return scope.async {
            val result = block()
            if (result is Result.Failure) {
                analytics.recordException(result.exception)
            }
            result
        }
    }

    /**
     * These extensions are called inside loadData's launch, so the async jobs use that coroutine
     * as their scope.
     */
    fun CoroutineScope.getObsoleteDataModelAsync(): Deferred<Result<FaqDataModel>> =
        fetchAndTrackExceptionAsync(this) { getFaqDataModel() }

    fun CoroutineScope.getTop5OrNullAsync(): Deferred<Result<List<PathfinderItem.InstantAnswer>>>? =
        if (toggleConfig.isTop5Pathfinder()) {
            fetchAndTrackExceptionAsync(this) { getTop5() }
        } else null

    fun CoroutineScope.getCategoriesAsync(): Deferred<Result<PathfinderItem.Subject>> =
        fetchAndTrackExceptionAsync(this) { getCategories() }

    /**
     * If the state is not yet Success, the new value waits in activeChatEnabled until loadData
     * builds the next Success.
     */
    fun loadActiveChatButtonState() = viewModelScope.launch {
        activeChatEnabled = activeChatButtonEnabledUseCase()
        updateActiveChatState()
    }

    private suspend fun observeActiveChatCount() {
        // A count of 0 or less clears the badge; a positive count sets Count and may track once
        // through trackChatButtonShown.
        chatNotificationBadgeController.getBadgeCount().collect { count ->
            if (count > 0) {
                trackChatButtonShown()
                chatButtonState = ChatBadge.Count(count)
            } else {
                chatButtonState = ChatBadge.None
            }
            updateChatButtonState()
        }
    }

    /**
     * No-op unless the current state is Success; Loading and Failed are left untouched.
     */
    private fun updateActiveChatState() {
        val currentState = state.value
        if (currentState is HelpOverviewState.Success) {
            state.value = currentState.copy(isActiveChatButtonVisible = activeChatEnabled)
        }
    }

    private fun updateChatButtonState() {
        val currentState = state.value
        if (currentState is HelpOverviewState.Success) {
            state.value = currentState.copy(chatButtonBadge = chatButtonState)
        }
    }

    fun onFaqClicked(faq: Faq) {
        analytics.trackFaqDetailTapped(faq)
    }

    fun onSearchClicked() {
        analytics.trackSearchOpened()
    }

    fun onChatButtonClicked() {
        // withHistory tells whether a counted badge was visible at the moment of the tap.
        analytics.trackHelpBadgeShown(withHistory = isChatButtonVisible)
    }

    fun onQuickActionClicked(quickAction: HelpQuickAction) {
        analytics.trackQuickActionTapped(
            quickActionType = quickAction.type,
            quickActionsTestVariant = quickActionsTestVariant,
        )
    }

    /**
     * Makes trackChatButtonShown report at most once per ViewModel, however many positive counts
     * arrive.
     */
    private var chatButtonTracked = false

    /**
     * isChatAvailable is called on chatButtonEnabledUseCase through with; nothing is tracked when
     * chat is unavailable.
     */
    private fun trackChatButtonNotShown() = with(chatButtonEnabledUseCase) {
        if (isChatAvailable()) {
            analytics.trackHelpBadgeCleared(withHistory = false)
        }
    }

    private fun trackChatButtonShown() = with(chatButtonEnabledUseCase) {
        if (isChatAvailable() && !chatButtonTracked) {
            analytics.trackHelpBadgeCleared(withHistory = true)
            chatButtonTracked = true
        }
    }

    /**
     * A single tap is reported as one-element title and index lists.
     */
    fun onAnswerClicked(answer: PathfinderUiItem.InstantAnswerUi, position: Int) {
        analytics.trackSubjectsSelected(
            subjectTitles = listOf(answer.title),
            nodeIndices = listOf(position),
        )
    }

    /**
     * Same single-element reporting as onAnswerClicked, but sent through a different tracker
     * event.
     */
    fun onSubjectClicked(subject: PathfinderUiItem.SubjectUi, position: Int) {
        analytics.trackSubjectsSearched(
            subjectTitles = listOf(subject.title),
            nodeIndices = listOf(position),
        )
    }

    private fun trackScreenView() {
        analytics.trackHelpOverviewViewed()
    }

    private fun trackScreenExit() {
        analytics.trackHelpClosed()
    }

    private fun trackChatButtonEnabled() {
        analytics.trackHelpBackPressed()
    }

    /**
     * Like onChatButtonClicked, withHistory reflects whether a counted badge is visible at the
     * moment of the tap.
     */
    fun onChatClick() {
        analytics.trackHelpBadgeSeen(
            withHistory = isChatButtonVisible,
        )
    }
}
