/*
 * Drives a card-details screen for adding a card to Google Pay and managing its token. The screen
 * sends GooglePayCardDetailsMainEvent values into handleEvent, which dispatches each one to a
 * private handler. The handlers mutate one shared cardBindingModel (its state, card and errors)
 * and re-post it through cardDetailsState. One-shot navigation goes out through resultEvents, and
 * personal details go out through personalDetailsState. Token info is fetched in viewModelScope,
 * applied to the card, and then followed by a personal-details refresh. The change listener
 * registered on the client reloads the card whenever it fires.
 */
package util.googlepay.carddetails

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.DigitalDebitCard
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.GooglePayContract
import com.calrinor.nl.mobile.payments.modules.googlepay.shared.router.GooglePayOverviewResult
import com.calrinor.nl.mobile.payments.modules.googlepay.shared.router.GooglePayRouter
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsEvent
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsMainErrors
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsMainEvent
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsNavigation
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsState
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsToastErrors
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsUIModel
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardPersonalDetailsEvent
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardPersonalDetailsUIModel
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import com.google.android.gms.tapandpay.issuer.d
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.analytics16.AnalyticsTracker
import util.vm.CardModel
import util.vm.EnrollmentModel
import util.vm.PersonalDataModel
import util.event.Event
import util.extensions.exhaustive
import util.locale.LocaleSettings
import util.model3.ListItem
import util.network.DeviceSessionService
import util.readiness.DefaultWalletStatusUseCase
import util.readiness.EnrollmentModelUseCase
import util.readiness.GetAvailablePansUseCase
import util.readiness.GetDigitalCardUseCase
import util.readiness.GetPersonalDataUseCase
import util.readiness.GetTokenInfoUseCase
import util.readiness.GooglePayLinkUseCase
import util.readiness.ManualProvisioningModelUseCase
import util.readiness.PersonalDetailsEnabledUseCase
import util.readiness.ReadinessChecker
import util.reload.Result
import util.converter.Converter
import util.tapandpay.TapAndPayTokenizer

/**
 * The card parameter only seeds cardBindingModel; later handlers replace cardBindingModel.card
 * with rebuilt CardModel instances, so code must read the card from the model rather than from
 * this argument.
 */
internal class GooglePayCardDetailsViewModel(
    card: CardModel,
    private val getDigitalCardUseCase: GetDigitalCardUseCase,
    private val getAvailablePansUseCase: GetAvailablePansUseCase,
    private val isWalletAvailableUseCase: ReadinessChecker,
    private val personalDetailsEnabledUseCase: PersonalDetailsEnabledUseCase,
    private val getTokenInfoUseCase: GetTokenInfoUseCase,
    private val getPersonalDataUseCase: GetPersonalDataUseCase,
    private val googlePayLinkUseCase: GooglePayLinkUseCase,
    private val sessionManager: DeviceSessionService,
    private val client: TapAndPayTokenizer,
    private val enrollmentModelUseCaseGet: EnrollmentModelUseCase,
    private val manualProvisioningModelUseCaseGet: ManualProvisioningModelUseCase,
    languageManager: LocaleSettings,
    private val router: GooglePayRouter,
    private val personalDetailsTransformer: Converter<BusinessContact?, PersonalDataModel>,
    tokenListTransformer: Converter<CardModel, List<ListItem>>,
    private val defaultWalletStatusUseCase: DefaultWalletStatusUseCase,
    private val analyticsDelegate: AnalyticsTracker,
) : ViewModel() {

    /**
     * Every value posted here is InitScreen wrapping the same cardBindingModel instance, so
     * observers always receive the current mutable model rather than a snapshot.
     */
    private val cardDetailsState = MutableLiveData<GooglePayCardDetailsEvent>()
    /**
     * Receives Close before each personal-details fetch, then ShowPersonalDetails with the built
     * model; it receives Back when personal details are disabled for the current token info.
     */
    private val personalDetailsState = MutableLiveData<GooglePayCardPersonalDetailsEvent>()
    /**
     * Carries navigation requests; most payloads are wrapped in Event, while the overview, success
     * and personal-details destinations are passed directly.
     */
    private val resultEvents = MutableLiveData<GooglePayCardDetailsNavigation>()

    /**
     * The default-wallet flag is read once here and refreshed only by resetState, while the two
     * URLs are set once at construction and never changed afterwards.
     */
    private val cardBindingModel = GooglePayCardDetailsUIModel(
        card = card,
        languageManager = languageManager,
        tokenListTransformer = tokenListTransformer,
        isDefaultWallet = defaultWalletStatusUseCase.getStatus()
    ).also { model ->
        model.setUrls(
            googlePrivacyUrl = googlePayLinkUseCase.getGooglePrivacyUrl(),
            calriNorFaqUrl = googlePayLinkUseCase.getFaqUrl()
        )
    }

    /**
     * Stays null until applyPersonalDetails runs, so an enrollment started before personal details
     * load builds its push request with a null addressModel.
     */
    private var personalDetailsModel: GooglePayCardPersonalDetailsUIModel? = null

    /**
     * The listener is registered first so later client changes trigger reloadCard; the final
     * publishState gives observers the model at once, before any fetch has run.
     */
    init {
        registerSessionCallback()
        analyticsDelegate.trackCardAdded(card)
        publishState()
    }

    fun getCardDetailsState(): LiveData<GooglePayCardDetailsEvent> = cardDetailsState

    fun getPersonalDetailsState(): LiveData<GooglePayCardPersonalDetailsEvent> = personalDetailsState
    fun getResultEvents(): LiveData<GooglePayCardDetailsNavigation> = resultEvents

    /**
     * Each event maps to exactly one handler. Some handlers only record analytics, some emit
     * navigation, and others launch coroutines that move the model through LOADING to SUCCESS or
     * ERROR. The value of the when is whatever the chosen handler returns.
     */
    fun handleEvent(event: GooglePayCardDetailsMainEvent) = when (event) {
        is GooglePayCardDetailsMainEvent.OnLoadingFinished -> analyticsDelegate.trackBackPressed()
        is GooglePayCardDetailsMainEvent.OnBack -> analyticsDelegate.trackHelpOpened()
        is GooglePayCardDetailsMainEvent.OnRetry -> handleOnAddToGooglePayClick()
        is GooglePayCardDetailsMainEvent.OnTokenizeFlowSuccess -> handleOnTokenizeFlowSuccess(event.issuerTokenId)
        is GooglePayCardDetailsMainEvent.OnTokenizeFlowFailed -> handleTokenizeFlowError()
        is GooglePayCardDetailsMainEvent.OnPushProvisioningFailed -> emitCardInfoEvent()
        is GooglePayCardDetailsMainEvent.OnSetDefaultSuccess -> handleOnSetDefaultTokenSuccess()
        is GooglePayCardDetailsMainEvent.OnSetDefaultFailed -> handleOnSetDefaultTokenError()
        is GooglePayCardDetailsMainEvent.OnTokenizeFlowCancelled -> emitTokenizeCancelled()
        is GooglePayCardDetailsMainEvent.OnSetDefaultCancelled -> trackDismiss()
        is GooglePayCardDetailsMainEvent.OnPersonalDetailsSaved -> emitSetDefaultEvent()
        is GooglePayCardDetailsMainEvent.OnWalletAdded -> onDeleteTokenSuccess()
        is GooglePayCardDetailsMainEvent.OnDeleteTokenConfirmed -> onDeleteTokenError()
        is GooglePayCardDetailsMainEvent.OnWalletCancelled -> trackSuccess()
        is GooglePayCardDetailsMainEvent.OnDeleteTokenSuccess -> refreshIfNeeded()
        is GooglePayCardDetailsMainEvent.OnDeleteTokenFailed -> handleFetchingDigitalDebitToken()
        is GooglePayCardDetailsMainEvent.OnDeleteTokenCancelled -> emitDeleteSuccessEvent()
        is GooglePayCardDetailsMainEvent.OnRefreshRequested -> emitEnabledEvent()
        is GooglePayCardDetailsMainEvent.OnRetryTokenize -> trackCancel()
        is GooglePayCardDetailsMainEvent.OnCloseRequested -> trackRefresh()
        is GooglePayCardDetailsMainEvent.OnContinue -> onCardRefresh()
    }.exhaustive

    /**
     * Used by onCardRefresh, refreshIfNeeded and the client change listener; it refreshes the
     * default-wallet flag before refetching, so the published model reflects both.
     */
    private fun reloadCard() {
        resetState()
        fetchTokenAndUpdateUI()
    }

    /**
     * Runs after every token-info fetch that reaches its handler, so the check sees the token info
     * that applyTokenInfo has just stored.
     */
    private fun refreshPersonalDetailsState() {
        if (personalDetailsEnabledUseCase.isEnabled(cardBindingModel.card.tokenInfo)) {
            fetchPersonalDetailsAndUpdateUI()
        } else {
            showPersonalDetailsError()
        }
    }

    /**
     * Leaves a model in the error state untouched, so the error stays visible instead of being
     * replaced by LOADING.
     */
    private fun refreshIfNeeded() {
        if (cardBindingModel.isError()) return
        reloadCard()
    }

    /**
     * Records the mainError currently held, which may be left over from an earlier showError call,
     * before the reload resets the screen to LOADING.
     */
    private fun onCardRefresh() {
        analyticsDelegate.trackMainError(cardBindingModel.mainError)
        reloadCard()
    }

    /**
     * Both a missing push token and a Failure result fall back to applyPersonalDetails(null), so
     * the screen still gets a ShowPersonalDetails model; a result that is neither leaves it at
     * Close.
     */
    private fun fetchPersonalDetailsAndUpdateUI() {
        personalDetailsState.value = GooglePayCardPersonalDetailsEvent.Close
        viewModelScope.launch(Dispatchers.Main) {
            val pushToken = sessionManager.getSession()?.pushToken
            if (pushToken == null) {
                applyPersonalDetails(null)
                return@launch
            }

            val result = getPersonalDataUseCase.getPersonalData(pushToken)
            if (result is Result.Success) {
                applyPersonalDetails(result.value)
            } else if (result is Result.Failure) {
                applyPersonalDetails(null)
            }
        }
    }

    /**
     * Null data is still converted, so the converter decides what an empty model holds. The model
     * is stored before it is posted, so a later enrollment can read its data.
     */
    private fun applyPersonalDetails(data: BusinessContact?) {
        val personalDataModel = personalDetailsTransformer.convert(data)
        val model = GooglePayCardPersonalDetailsUIModel(personalDataModel)

        analyticsDelegate.trackValidationError(model.validate())
        personalDetailsModel = model
        personalDetailsState.value = GooglePayCardPersonalDetailsEvent.ShowPersonalDetails(model)
    }

    private fun showPersonalDetailsError() {
        personalDetailsState.value = GooglePayCardPersonalDetailsEvent.Back
    }

    /**
     * When c() on the token info equals TOKEN_STATE_REQUIRE_MANUAL_PROVISIONING, control goes to
     * manual provisioning without showing loading. Otherwise the enrollment model is fetched:
     * Success builds a push request and Failure shows GENERIC. Any other result leaves the state
     * at LOADING.
     */
    private fun handleOnAddToGooglePayClick() {
        val tokenInfo = cardBindingModel.card.tokenInfo

        if (tokenInfo?.c() == TOKEN_STATE_REQUIRE_MANUAL_PROVISIONING) {
            emitAddToWalletEvent()
            return
        }

        setLoadingState()

        viewModelScope.launch {
            val result = enrollmentModelUseCaseGet.getEnrollmentModel(cardBindingModel.card)
            if (result is Result.Success) {
                handleTokenizeResult(result.value)
            } else if (result is Result.Failure) {
                showError(GooglePayCardDetailsMainErrors.GENERIC)
            }
        }
    }

    /**
     * Does nothing unless a() is non-null. A null provisioning model still navigates, carrying
     * Event(null), and analytics are tracked only when navigation is emitted.
     */
    private fun emitAddToWalletEvent() {
        val tokenInfo = cardBindingModel.card.tokenInfo

        if (tokenInfo?.a() != null) {
            val model = manualProvisioningModelUseCaseGet.getManualProvisioningModel(cardBindingModel.card)
            val cardRequest = model?.let { client.buildCardRequest(model) }
            resultEvents.value = GooglePayCardDetailsNavigation.NavigateToManualProvisioning(Event(cardRequest))
            analyticsDelegate.trackDetailsConfirmed()
        }
    }

    private fun registerSessionCallback() {
        client.registerChangeListener { reloadCard() }
    }

    /**
     * Passes the a() value of the current token info; applyTokenInfo then stores the fresh token
     * info and sets SUCCESS, and personal details refresh afterwards.
     */
    private fun fetchTokenAndUpdateUI() {
        setLoadingState()

        viewModelScope.launch {
            val issuerTokenId = cardBindingModel.card.tokenInfo?.a()
            extractTokenInfoAndHandlePersonalDetails(issuerTokenId) { tokenInfo ->
                applyTokenInfo(tokenInfo)
            }
        }
    }

    /**
     * Copies the stored personal details into the enrollment model before the push request is
     * built; SUCCESS is set only after the navigation has been emitted.
     */
    private fun handleTokenizeResult(enrollmentModel: EnrollmentModel) {
        enrollmentModel.addressModel = personalDetailsModel?.data
        val pushRequest = client.buildPushRequest(enrollmentModel)
        resultEvents.value = GooglePayCardDetailsNavigation.NavigateToPushProvisioning(Event(pushRequest))
        analyticsDelegate.trackDetailsViewed()
        setSuccessState()
    }

    /**
     * Touches only the default-wallet flag; state and errors are left for the following fetch to
     * overwrite.
     */
    private fun resetState() {
        cardBindingModel.isDefaultWallet = defaultWalletStatusUseCase.getStatus()
    }

    private fun handleTokenizeFlowError() {
        analyticsDelegate.trackSetupCompleted()
        showError(GooglePayCardDetailsMainErrors.TOKENIZE_FLOW_ERROR)
    }

    /**
     * The error and the state are set together and then published once, so observers never see
     * ERROR paired with an older mainError.
     */
    private fun showError(errors: GooglePayCardDetailsMainErrors) {
        cardBindingModel.state = GooglePayCardDetailsState.ERROR
        cardBindingModel.mainError = errors
        publishState()
    }

    /**
     * The success screen gets true when the id is missing. For example, issuerTokenId "x" gives
     * successScreen(false) and then a token-info fetch for "x", while null gives
     * successScreen(true) and leaves the state at LOADING with no fetch.
     */
    private fun handleOnTokenizeFlowSuccess(issuerTokenId: String?) {
        setLoadingState()
        emitBooleanEvent(issuerTokenId == null)

        if (issuerTokenId != null) {
            viewModelScope.launch {
                val isWalletAvailable = isWalletAvailableUseCase.isAvailable()

                if (isWalletAvailable) {
                    extractTokenInfoAndHandlePersonalDetails(issuerTokenId) { tokenInfo ->
                        applyTokenInfo(tokenInfo)
                    }
                } else {
                    showError(GooglePayCardDetailsMainErrors.GENERIC)
                }
            }
        }
    }

    /**
     * Chains two fetches: the available-PANs lookup runs inside the token-info handler, so it
     * starts only after applyTokenInfo, including on a CLIENT error where the handler gets null.
     */
    private fun handleFetchingDigitalDebitToken() {
        setLoadingState()

        viewModelScope.launch {

            val isWalletAvailable = isWalletAvailableUseCase.isAvailable()
            if (isWalletAvailable) {
                val issuerTokenId = cardBindingModel.card.tokenInfo?.a()
                extractTokenInfoAndHandlePersonalDetails(issuerTokenId) { tokenInfo ->
                    applyTokenInfo(tokenInfo)
                    fetchDigitalDebitToken()
                }
            } else {
                showError(GooglePayCardDetailsMainErrors.GENERIC)
            }
        }
    }

    /**
     * Sets LOADING again because applyTokenInfo has just set SUCCESS. The lookup uses the a()
     * value of the token info that was just applied.
     */
    private suspend fun fetchDigitalDebitToken() {
        setLoadingState()
        val result = getAvailablePansUseCase.getAvailablePans()

        if (result is Result.Success) {
            val googlePayContracts = result.value
            val issuerTokenId = cardBindingModel.card.tokenInfo?.a()
            fetchDigitalDebitCard(googlePayContracts, issuerTokenId)?.let(::updateWithDigitalDebitCard)
        } else if (result is Result.Failure) {
            showError(GooglePayCardDetailsMainErrors.GENERIC)
        }
    }

    /**
     * A null from the use case sets the GENERIC error, and the return inside run exits the whole
     * function with null, so the caller skips updateWithDigitalDebitCard.
     */
    @VisibleForTesting
    internal suspend fun fetchDigitalDebitCard(
        googlePayContracts: List<GooglePayContract>,
        issuerTokenId: String?
    ): DigitalDebitCard? {
        return getDigitalCardUseCase.getDigitalCard(googlePayContracts, issuerTokenId)
            ?: run {
                showError(GooglePayCardDetailsMainErrors.GENERIC)
                return null
            }
    }

    /**
     * On Success the handler runs before the personal-details refresh, so the refresh sees the
     * updated card; a Failure is handed on together with the same handler.
     */
    private suspend fun extractTokenInfoAndHandlePersonalDetails(
        issuerTokenId: String?,
        handler: suspend (d?) -> (Unit)
    ) {
        when (val result = getTokenInfoUseCase.getTokenInfo(issuerTokenId)) {
            is Result.Success -> {
                handler.invoke(result.value)
                refreshPersonalDetailsState()
            }
            is Result.Failure -> {
                handleTokenInfoExtractionError(result.error, handler)
            }
        }
    }

    /**
     * A null error type shows GENERIC and returns at once. CLIENT is handled like a missing token:
     * the handler receives null and personal details still refresh. Every other type shows
     * GENERIC.
     */
    private suspend fun handleTokenInfoExtractionError(
        error: ServerDataException,
        handler: suspend (d?) -> (Unit)
    ) {
        when (error.type ?: run {
            showError(GooglePayCardDetailsMainErrors.GENERIC)
            return
        }) {
            IceException.IceExceptionType.CLIENT -> {
                handler.invoke(null)
                refreshPersonalDetailsState()
            }
            else -> showError(GooglePayCardDetailsMainErrors.GENERIC)
        }
    }

    private fun updateWithDigitalDebitCard(digitalDebitCard: DigitalDebitCard) {
        // The CardModel is rebuilt rather than changed in place. The existing accountNumber and
        // tokenInfo are kept, and only the digital debit card is replaced.
        cardBindingModel.card = CardModel(
            digitalDebitCard,
            cardBindingModel.card.accountNumber,
            cardBindingModel.card.tokenInfo
        )
        // Publishing SUCCESS here ends the LOADING state that fetchDigitalDebitToken set.
        setSuccessState()
    }

    /**
     * Only delegates, so OnPushProvisioningFailed leads to set-default-token navigation.
     */
    private fun emitCardInfoEvent() {
        emitCardIdEvent()
    }

    /**
     * The payload is the a() value of the current token info and may be null when no token info is
     * stored.
     */
    private fun emitCardIdEvent() {
        val tokenInfo = cardBindingModel.card.tokenInfo
        resultEvents.value = GooglePayCardDetailsNavigation.NavigateToSetDefaultToken(Event(tokenInfo?.a()))
        analyticsDelegate.trackTokenizeStarted()
    }

    /**
     * Only tokenInfo is replaced; a null value, as passed after a CLIENT error, clears it on the
     * card.
     */
    private fun applyTokenInfo(tokenInfo: d?) {
        cardBindingModel.card = CardModel(
            cardBindingModel.card.digitalDebitCard,
            cardBindingModel.card.accountNumber,
            tokenInfo
        )
        setSuccessState()
    }

    /**
     * Sends the a() value of the current token info to the delete-token destination; the value may
     * be null.
     */
    private fun emitSetDefaultEvent() {
        val tokenInfo = cardBindingModel.card.tokenInfo
        resultEvents.value =
            GooglePayCardDetailsNavigation.NavigateToDeleteToken(Event(tokenInfo?.a()))
        analyticsDelegate.trackAddFailed()
    }

    private fun emitTokenizeCancelled() {
        resultEvents.value =
            GooglePayCardDetailsNavigation.NavigateToOverview(GooglePayOverviewResult.TOKENIZE_FLOW_CANCELED)
    }

    /**
     * The flag passes straight to the router, which chooses the success destination.
     */
    private fun emitBooleanEvent(hasIssueId: Boolean) {
        resultEvents.value = GooglePayCardDetailsNavigation.NavigateToSuccess(router.successScreen(hasIssueId))
    }

    /**
     * No loading state is set first. Analytics are recorded once the coroutine first suspends,
     * usually before the token info arrives.
     */
    private fun handleOnSetDefaultTokenSuccess() {
        viewModelScope.launch {
            val tokenId = cardBindingModel.card.tokenInfo?.a()
            extractTokenInfoAndHandlePersonalDetails(tokenId) { tokenInfo ->
                applyTokenInfo(tokenInfo)
            }
        }
        analyticsDelegate.trackDeleteCancelled()
    }

    /**
     * Only a toast error is set, and the state stays as it was, so the card content remains on
     * screen.
     */
    private fun handleOnSetDefaultTokenError() {
        analyticsDelegate.trackDeleteConfirmed()
        cardBindingModel.setToastError(GooglePayCardDetailsToastErrors.SET_DEFAULT_TOKEN_ERROR)
        publishState()
    }

    private fun trackDismiss() {
        analyticsDelegate.trackTokenizeSucceeded()
    }

    /**
     * Navigation reports TOKEN_DELETION_SUCCESS to the overview without touching the card model.
     */
    private fun onDeleteTokenSuccess() {
        analyticsDelegate.trackNotificationShown()
        resultEvents.value = GooglePayCardDetailsNavigation.NavigateToOverview(
            result = GooglePayOverviewResult.TOKEN_DELETION_SUCCESS,
        )
    }

    /**
     * Navigation reports TOKEN_DELETION_ERROR to the overview, with analytics recorded first.
     */
    private fun onDeleteTokenError() {
        analyticsDelegate.trackPhoneChanged()
        resultEvents.value = GooglePayCardDetailsNavigation.NavigateToOverview(
            result = GooglePayOverviewResult.TOKEN_DELETION_ERROR
        )
    }

    private fun trackSuccess() {
        analyticsDelegate.trackAddressChanged()
    }

    /**
     * Always sends Event(true) to the set-default-wallet destination.
     */
    private fun emitEnabledEvent() {
        resultEvents.value = GooglePayCardDetailsNavigation.NavigateToSetDefaultWallet(Event(true))
        analyticsDelegate.trackDeviceDeleted()
    }

    private fun trackCancel() {
        analyticsDelegate.trackErrorShown()
    }

    private fun trackRefresh() {
        analyticsDelegate.trackScreenClosed()
    }

    /**
     * The personal-details destination comes from the router, and analytics are recorded before
     * the navigation.
     */
    private fun emitDeleteSuccessEvent() {
        analyticsDelegate.trackRetryTapped()
        resultEvents.value = GooglePayCardDetailsNavigation.NavigateToPersonalDetails(router.personalDetailsScreen())
    }

    /**
     * Each state setter publishes right away, so every transition reaches observers.
     */
    private fun setLoadingState() {
        cardBindingModel.state = GooglePayCardDetailsState.LOADING
        publishState()
    }

    private fun setSuccessState() {
        cardBindingModel.state = GooglePayCardDetailsState.SUCCESS
        publishState()
    }

    /**
     * The same model instance is wrapped again each time, so any field changes made before this
     * call reach observers.
     */
    private fun publishState() {
        cardDetailsState.value = GooglePayCardDetailsEvent.InitScreen(cardBindingModel)
    }

    companion object {
        /**
         * Compared only against c() on the token info in handleOnAddToGooglePayClick, where it
         * selects the manual-provisioning path.
         */
        @VisibleForTesting
        internal const val TOKEN_STATE_REQUIRE_MANUAL_PROVISIONING = 3
    }
}
