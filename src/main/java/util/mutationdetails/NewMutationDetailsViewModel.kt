/*
 * Drives the details screen for one mutation. It builds a single tree of UI models around the
 * given contract and mutation, adds refund data and pages of related history to it, and publishes
 * it as UI states. It also sends navigation requests and analytics events. handleAction sends each
 * MutationHistoryAction to a private handler, and most handlers either change the shared model in
 * place and post it again or emit a navigation event. Async work runs in viewModelScope, so
 * pending loads are cancelled when the ViewModel is cleared, and both LiveData streams are written
 * with setValue.
 */
package util.mutationdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.MutationCommentUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.MutationHeaderUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.MutationHistoryState
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.MutationHistoryUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.MutationInfoUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.NewMutationDetailsActionsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.NewMutationDetailsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.transformer.MutationUITypeMapper
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.HistoryDetailsCloseEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.HistorySelectMutationEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.MutationDetailsMpayEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.MutationDetailsRefundSddEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.TransactionDetailsLongpressCommentEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.TransactionDetailsLongpressDescriptionEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.TransactionDetailsLongpressIbanEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.TransactionDetailsShareEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.TransactionDetailsShowLessInfoEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.TransactionDetailsShowMoreInfoEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.PaymentViews.TransactionDetails
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.PaymentViews.TransactionDetailsHistoryDetails
import com.calrinor.nl.mobile.payments.shared.models.Contract
import kotlinx.coroutines.launch
import util.event.Event
import util.dispatchers.DispatcherProvider
import util.date.DateParser
import util.date2.DateFormatter
import util.extensions.exhaustive
import util.mutationhistory2.MutationHistoryAction
import util.mutations2.MutationNavigation
import util.mutations2.MutationNavigation.NavigateToMutationHistoryDetails
import util.mutations2.MutationNavigation.NavigateToMutationPdfPreview
import util.mutations2.MutationNavigation.NavigateToTransfers
import util.mutations2.MutationUiState
import util.mutations2.MutationUiState.PopulateUi
import util.mutations2.MutationUiState.ResetUi
import util.jc.SearchMutationListUseCase
import util.mapper3.MutationListMapper
import util.mutation.MutationDetailsInfo
import util.mutationnav.MutationNavigator
import util.payments.ContractAliasResolver
import util.payments.PaymentDetailsLoader
import util.payments.TikkieEligibility
import util.reload.Result
import util.text2.Translations

/**
 * Gets every collaborator through the constructor. The same contract and mutation go to several
 * child UI models. The alias resolver, the date formatter and the date parser are each shared by
 * two of them.
 */
class NewMutationDetailsViewModel(
    private val contract: Contract,
    private val mutation: MutationItem,
    private val mutationDetailsInfo: MutationDetailsInfo,
    private val getMutationAliasUseCase: ContractAliasResolver, //Use case
    private val getIsTikkieAllowedUseCase: TikkieEligibility, //Use case
    private val getPaymentDetailsUseCase: PaymentDetailsLoader, //Use case
    private val getMutationHistoryListUseCase: SearchMutationListUseCase, //Use case
    private val dateFormatter: DateFormatter,
    private val dateParser: DateParser,
    private val mutationListAdapterTransformer: MutationListMapper,
    private val mutationHeaderUITypeTransformer: MutationUITypeMapper,
    private val tealiumAnalytics: Analytics,
    private val router: MutationNavigator,
    private val functionalitiesBundleDbManager: Translations
) : ViewModel() {

    /**
     * Holds only the latest MutationUiState. An observer that subscribes after ResetUi and a later
     * PopulateUi receives just the PopulateUi.
     */
    private val stateLiveData by lazy {
        MutableLiveData<MutationUiState>()
    }
    /**
     * Carries navigation requests, and each target screen from router is wrapped in Event before
     * it is set.
     */
    private val eventLiveData by lazy {
        MutableLiveData<MutationNavigation>()
    }

    /**
     * Built once on first access, then changed in place by applyDetails, setSwitchState and
     * refreshHistory. Every PopulateUi wraps this same instance, so a state posted earlier shows
     * the current contents, not a snapshot.
     */
    private val uiModelHolder by lazy {
        NewMutationDetailsUiModel(
            headerUiModel = MutationHeaderUiModel(
                mutation,
                getMutationAliasUseCase,
                mutationHeaderUITypeTransformer,
                mutationDetailsInfo
            ),
            commentUiModel = MutationCommentUiModel(contract, mutation),
            infoUiModel = MutationInfoUiModel(
                contract,
                mutation,
                dateFormatter,
                dateParser
            ),
            actionsUiModel = NewMutationDetailsActionsUiModel(
                contract,
                mutation,
                getIsTikkieAllowedUseCase,
                getMutationAliasUseCase,
                dateFormatter,
                dateParser,
                functionalitiesBundleDbManager
            ),
            historyUiModel = MutationHistoryUiModel(
                contract,
                mutation,
                mutationDetailsInfo,
                mutationListAdapterTransformer,
            )
        )
    }

    /**
     * init must stay below the lazy property declarations, because Kotlin runs initializers in
     * source order and the delegates would still be null if init came first.
     */
    init {
        trackInitialState()
        loadData()
    }

    val state: LiveData<MutationUiState>
        get() = stateLiveData

    val events: LiveData<MutationNavigation>
        get() = eventLiveData

    /**
     * Each action subtype has one branch. ShowFilters, ClearFilters, ShowSearch and DismissSearch
     * change no state and each only sends one analytics action. LoadMutationDetailsPdf passes this
     * screen's own mutation, while NavigateToMutationHistoryDetails passes the mutation carried by
     * the action.
     */
    fun handleAction(action: MutationHistoryAction) {
        when (action) {
            is MutationHistoryAction.ExportMutationHistory -> onOpenRequested()
            is MutationHistoryAction.ToggleInfoTextSection -> setSwitchState(action.isExpanded)
            is MutationHistoryAction.LoadMoreMutationHistory -> refreshHistory(action.tealiumAction)
            is MutationHistoryAction.NavigateToMutationHistoryDetails -> onMutationSelected(action.mutation)
            is MutationHistoryAction.LoadMutationDetailsPdf -> onTikkieSelected(mutation)
            is MutationHistoryAction.CloseDetails -> trackAction()
            is MutationHistoryAction.RefreshMutations -> loadData()
            is MutationHistoryAction.ShowFilters -> trackOptionOne()
            is MutationHistoryAction.ClearFilters -> trackOptionTwo()
            is MutationHistoryAction.ShowSearch -> trackOptionThree()
            is MutationHistoryAction.DismissSearch -> trackOptionFour()
        }.exhaustive
    }

    /**
     * Fetches payment details again on every call, for SDD and non-SDD mutations alike. If
     * onResume also runs after construction, an SDD mutation is fetched twice: once from init and
     * once here.
     */
    fun onResume() {
        fetchRefundInfo()
    }

    /**
     * Only SDD mutations wait for payment details before their first PopulateUi. Other mutations
     * post the model at once, with no refund status or paymentSummary applied.
     */
    private fun loadData() {
        if (mutation.isSddMutation) {
            fetchRefundInfo()
        } else {
            postState(PopulateUi(uiModelHolder))
        }
    }

    /**
     * Uses setValue, not postValue, so every caller must be on the main thread. LiveData notifies
     * observers even when the same model object is posted again.
     */
    private fun postState(uiState: MutationUiState) {
        stateLiveData.value = uiState
    }

    /**
     * Accepts a null summary. In that case the refund status stays as it was, isRefundAllowed
     * becomes false and paymentSummary is set to null.
     */
    private fun applyDetails(paymentSummary: PaymentSummary?) {
        with(uiModelHolder) {
            // return@also leaves only this lambda. For example, a summary whose payment has no
            // refundStatus skips only applyRefundStatus, and the actions model still updates and
            // the state still posts below.
            infoUiModel.also { uiModel ->
                uiModel.refundStatus.applyRefundStatus(
                    paymentSummary
                        ?.payment
                        ?.refundStatus
                        ?.refundStatus
                        ?: return@also
                )
            }
            actionsUiModel.isRefundAllowed = paymentSummary?.isRefundAllowed ?: false
            actionsUiModel.paymentSummary = paymentSummary
            postState(PopulateUi(this))
        }
    }

    /**
     * Tracks first, then sets the history state back to IDLE whatever it held, sets
     * showFullDescription and posts the model again.
     */
    private fun setSwitchState(enabled: Boolean) {
        trackToggle(enabled)
        uiModelHolder.also { uiModel ->
            uiModel.historyUiModel.historyState = MutationHistoryState.IDLE
            uiModel.infoUiModel.showFullDescription = enabled
            postState(PopulateUi(uiModel))
        }
    }

    private fun fetchRefundInfo() {
        // ResetUi is set synchronously before the launch, so observers always see the reset before
        // the fetch result arrives.
        stateLiveData.value = ResetUi
        // A failed fetch posts the model as it already stands, with no error state and no refund
        // data.
        viewModelScope.launch(DispatcherProvider.main) {
            when (
                val response = getPaymentDetailsUseCase.fetchPaymentDetails(contract, mutation)
            ) {
                is Result.Success -> applyDetails(response.value)
                is Result.Failure -> postState(PopulateUi(uiModelHolder))
            }.exhaustive
        }
    }

    /**
     * A null event only skips tracking, and the page load still goes ahead.
     */
    private fun refreshHistory(event: AnalyticsEvent?) {
        event?.let { tealiumAnalytics.trackScreenAction(it) }
        with(uiModelHolder.historyUiModel) {
            // The loading state reaches observers before the request starts.
            markLoading()
            postState(PopulateUi(uiModelHolder))
            viewModelScope.launch(DispatcherProvider.main) {
                // The search parameters and the paging key are read from historyUiModel after
                // markLoading() has run.
                when (val result = getMutationHistoryListUseCase.execute(createSearchParams(), lastKey)) {
                    is Result.Success -> {
                        // The fetched page is applied to historyUiModel, and then the whole holder
                        // is posted again.
                        applyMutationPage(result.value)
                        postState(PopulateUi(uiModelHolder))
                    }
                    is Result.Failure -> {
                        // Only the history part is marked as failed, and the header, info and
                        // actions models keep their contents.
                        markError()
                        postState(PopulateUi(uiModelHolder))
                    }
                }.exhaustive
            }
        }
    }

    /**
     * Reached from ExportMutationHistory. It tracks MutationDetailsMpayEvent and navigates to
     * router.getPaymentScreen().
     */
    private fun onOpenRequested() {
        tealiumAnalytics.trackScreenAction(MutationDetailsMpayEvent())
        eventLiveData.value = NavigateToTransfers(Event(router.getPaymentScreen()))
    }

    /**
     * Opens the details screen for the history entry picked in the list, using the MutationItem
     * carried by the action.
     */
    private fun onMutationSelected(selected: MutationItem) {
        tealiumAnalytics.trackScreenAction(HistorySelectMutationEvent())
        eventLiveData.value =
            NavigateToMutationHistoryDetails(Event(router.getMutationDetailsScreen(selected)))
    }

    /**
     * Tracks the share event and opens the PDF preview for selected, which handleAction always
     * sets to this screen's mutation.
     */
    private fun onTikkieSelected(selected: MutationItem) {
        tealiumAnalytics.trackScreenAction(TransactionDetailsShareEvent())
        eventLiveData.value = NavigateToMutationPdfPreview(Event(router.getMutationPdfPreviewScreen(selected)))
    }

    /**
     * true sends the show-more event and false the show-less event, following the isExpanded flag
     * from ToggleInfoTextSection.
     */
    private fun trackToggle(enabled: Boolean) {
        when (enabled) {
            true -> tealiumAnalytics.trackScreenAction(TransactionDetailsShowMoreInfoEvent())
            false -> tealiumAnalytics.trackScreenAction(TransactionDetailsShowLessInfoEvent())
        }.exhaustive
    }

    /**
     * A screen with a history list maps to the TransactionDetails view, one without (a history
     * entry's own details) to TransactionDetailsHistoryDetails.
     */
    private fun trackInitialState() {
        // This runs from init and is the first read of uiModelHolder, so the whole lazy model
        // tree, history model included, is built here.
        when (uiModelHolder.historyUiModel.hasMutationList) {
            true -> tealiumAnalytics.trackScreenView(TransactionDetails())
            false -> tealiumAnalytics.trackScreenView(TransactionDetailsHistoryDetails())
        }.exhaustive
    }

    /**
     * ShowFilters sends the comment long-press event, ClearFilters the description one, ShowSearch
     * the IBAN one, and DismissSearch the SDD refund event.
     */
    private fun trackOptionOne() = tealiumAnalytics.trackScreenAction(TransactionDetailsLongpressCommentEvent())
    private fun trackOptionTwo() = tealiumAnalytics.trackScreenAction(TransactionDetailsLongpressDescriptionEvent())
    private fun trackOptionThree() = tealiumAnalytics.trackScreenAction(TransactionDetailsLongpressIbanEvent())
    private fun trackOptionFour() = tealiumAnalytics.trackScreenAction(MutationDetailsRefundSddEvent())

    /**
     * The close event is sent only for a history entry's details (no history list); closing the
     * main details sends nothing.
     */
    private fun trackAction() {
        if (!uiModelHolder.historyUiModel.hasMutationList) {
            tealiumAnalytics.trackScreenAction(HistoryDetailsCloseEvent())
        }
    }
}
