/*
 * Drives the wallet card overview screen: view events arrive in onEvent, which either reloads
 * data, tracks analytics or posts navigation. A reload posts the loading state, checks NFC, asks
 * the client for the active wallet and lists its tokens if one exists. It then fetches available
 * contracts and hands contracts and tokens to a shared GooglePayOverviewData. Screen state is
 * always that same data object wrapped in Loaded, with its state field set to LOADING or ERROR as
 * needed. Navigation and error screens are delivered through the events LiveData.
 */
package util.wf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.GooglePayContract
import com.calrinor.nl.mobile.payments.modules.googlepay.shared.router.GooglePayRouter
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding.GooglePayErrorUIModel.ErrorType
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.viewmodel.binding.uimodel.GooglePayOverviewData
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.viewmodel.binding.uimodel.GooglePayOverviewState
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProductViewEvents
import com.google.android.gms.tapandpay.issuer.d
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch
import util.event.Event
import util.reload.Result
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.nfc.NfcState
import util.tapandpay.TapAndPayTokenizer
import util.vm.CardModel
import util.readiness.GetAvailablePansUseCase
import util.we.WalletCardListBuilder
import util.wg.GooglePayOverviewEvent
import util.wh.GooglePayOverviewNavigation
import util.wi.GooglePayOverviewUiState

internal class GooglePayOverviewViewModel(
    private val useCase: GetAvailablePansUseCase,
    private val client: TapAndPayTokenizer,
    private val analytics: Analytics,
    private val router: GooglePayRouter,
    private val nfcChecker: NfcState,
    cardListProvider: WalletCardListBuilder,
) : ViewModel() {

    /**
     * One mutable model is reused for every state emission. Each post wraps it anew, so observers
     * always read its latest fields.
     */
    private val uiModel: GooglePayOverviewData = GooglePayOverviewData(cardListProvider)

    private val stateLiveData = MutableLiveData<GooglePayOverviewUiState>()
    val state: LiveData<GooglePayOverviewUiState> = stateLiveData

    private val eventLiveData = MutableLiveData<GooglePayOverviewNavigation>()
    val events: LiveData<GooglePayOverviewNavigation> = eventLiveData

    /**
     * Registers the wallet change listener and logs the screen view. The init block itself starts
     * no load.
     */
    init {
        initWalletClient()
        trackScreenView()
    }

    /**
     * Refresh and Retry both run a full reload. TokensLoaded skips the wallet lookup and goes
     * straight to fetching contracts with the given tokens. exhaustive forces every event subtype
     * to be handled.
     */
    fun onEvent(event: GooglePayOverviewEvent) {
        when (event) {
            is GooglePayOverviewEvent.TokensLoaded -> fetchAvailableCards(event.tokens)
            is GooglePayOverviewEvent.Refresh -> reload()
            is GooglePayOverviewEvent.AddToWallet -> postAddToWalletEvent()
            is GooglePayOverviewEvent.AddCardTapped -> trackAddCardTapped()
            is GooglePayOverviewEvent.HelpTapped -> trackHelpTapped()
            is GooglePayOverviewEvent.Retry -> reload()
            is GooglePayOverviewEvent.CardSelected -> postCardsEvent(event.card)
        }.exhaustive
    }

    private fun reload() {
        // The loading state is posted before the asynchronous calls start. A missing NFC only
        // posts an error screen, and the load still proceeds.
        showLoadingState()
        checkNfcAvailability()
        loadCards()
    }

    private fun postCardsEvent(cardModel: CardModel) {
        eventLiveData.value = GooglePayOverviewNavigation.NavigateToCard(router.cardDetailsScreen(cardModel))
    }

    private fun postAddToWalletEvent() {
        eventLiveData.value = GooglePayOverviewNavigation.AddToWallet(Event(true))
        trackCardAdded()
    }

    private fun trackAddCardTapped() {
        trackSetupCompleted()
    }

    private fun trackHelpTapped() {
        trackPaymentFailed()
    }

    private fun initWalletClient() {
        // Every wallet change triggers a full reload.
        client.registerChangeListener { reload() }
    }

    /**
     * With no active wallet there are no tokens to match, so contracts are fetched with an empty
     * token list. A failed lookup reports an error with no code.
     */
    private fun loadCards() {
        client.getActiveWalletId(
            onSuccess = { walletId ->
                if (walletId != null) {
                    fetchTokensTask()
                } else {
                    fetchAvailableCards(emptyList())
                }
            },
            onError = { handleError(null) },
        )
    }

    /**
     * A null token list is treated like the error callback: handleError is called without an error
     * code.
     */
    private fun fetchTokensTask(): Task<List<d>> {
        return client.listTokens(
            onSuccess = { tokenList ->
                if (tokenList != null) {
                    fetchAvailableCards(tokenList)
                } else {
                    handleError(null)
                }
            },
            onError = { handleError(null) },
        )
    }

    private fun fetchAvailableCards(tokenList: List<d>) {
        // The use case result is handled on the main dispatcher, so the LiveData value assignments
        // that follow run on the main thread.
        viewModelScope.launch(DispatcherProvider.main) {
            when (val result = useCase.getAvailablePans()) {
                is Result.Success -> handleContracts(result.data, tokenList)
                is Result.Failure -> handleError(result.error.code)
            }
        }
    }

    private fun handleContracts(contracts: List<GooglePayContract>, tokenList: List<d>) {
        // When there are no contracts, the user is sent to the no-eligible-cards error screen and
        // the overview state is not posted again.
        if (contracts.isEmpty()) {
            postErrorEvent(ErrorType.NO_ELIGIBLE_CARDS)
        } else {
            buildCardOverview(contracts, tokenList)
        }
    }

    private fun checkNfcAvailability() {
        if (!nfcChecker.isAvailable()) {
            postErrorEvent(ErrorType.NO_NFC)
        }
    }

    private fun buildCardOverview(contractList: List<GooglePayContract>, tokenList: List<d>) {
        // Both lists are stored in the model before posting, so the emitted state reflects them.
        uiModel.setContractsAndTokens(contractList, tokenList)
        postOverviewState()
    }

    /**
     * The error and the ERROR state are set on the model before it is posted, so observers see
     * them together. A null code, as passed for client failures, is tracked as a general error.
     */
    private fun handleError(errorCode: Int?) {
        uiModel.setMainErrorFromCode(errorCode)
        uiModel.state = GooglePayOverviewState.ERROR
        trackLoadError(errorCode)
        postOverviewState()
    }

    private fun showLoadingState() {
        uiModel.state = GooglePayOverviewState.LOADING
        postOverviewState()
    }

    private fun postOverviewState() {
        stateLiveData.value = GooglePayOverviewUiState.Loaded(uiModel)
    }

    private fun trackScreenView() {
        analytics.trackScreenView(ProductViewEvents.GooglePayCardOverviewEvent())
    }

    private fun trackCardAdded() {
        analytics.trackScreenAction(ProdActionEvents.GooglePaySetDefaultWalletListEvent())
    }

    private fun trackSetupCompleted() {
        analytics.trackScreenAction(ProdActionEvents.GooglePaySetDefaultWalletSuccessListEvent())
    }

    private fun trackPaymentFailed() {
        analytics.trackScreenAction(ProdActionEvents.GooglePaySetDefaultWalletErrorListEvent())
    }

    // 503 means the service is under high load and is tracked separately.
    private fun trackLoadError(errorCode: Int?) {
        // Example: code 503 logs the high-load view, while 500 or null logs the general error
        // view.
        if (errorCode != 503) {
            analytics.trackScreenView(ProductViewEvents.GooglePayCardOverviewErrorEvent())
        } else {
            analytics.trackScreenView(ProductViewEvents.GooglePayCardOverviewHighloadEvent())
        }
    }

    private fun postErrorEvent(type: ErrorType) {
        eventLiveData.value = GooglePayOverviewNavigation.ShowError(router.errorScreen(type))
    }
}
