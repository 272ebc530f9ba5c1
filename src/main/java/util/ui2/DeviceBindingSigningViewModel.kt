/*
 * Runs a signing and device-binding flow for a RegistrationValue in four network steps: it fetches
 * a soft-token PIN challenge, confirms it with the passcode, enrolls a UserProfile, then
 * authorizes with the PIN and verifies the resulting token. Progress lives in one MediatorLiveData
 * of SigningUiState, and each step records its currentApiCallGroup so that Restart can rerun that
 * step. Every ServerDataException is mapped by handleError to a BindingState, which may tear down
 * the enrolled profile. Network work runs on the io dispatcher, while all state writes go through
 * setNewValueSync on main. Navigation is posted as one-shot events through the shared
 * ScanViewModel.
 */
package util.ui2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenPasswordChallengeResult
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.action3.SigningAction
import util.analytics15.AnalyticsTracker
import util.binding6.HasScanViewModel
import util.binding6.ScanViewModel
import util.event.Event
import util.navigation6.NavigationIntent
import util.manager.AccountStore
import util.dispatchers.DispatcherProvider
import util.loading.LoadingTextManager
import util.navigation14.DeviceBindingIdnVNavigator
import util.network.AuthService
import util.network.DeviceSessionService
import util.reload.Result
import util.result2.BindingState
import util.result2.SigningUiState
import util.signing.SigningService
import util.usecase3.SessionResultFetcher
import util.usecase3.SoftTokenVerifier

internal class DeviceBindingSigningViewModel constructor(
    private val router: DeviceBindingIdnVNavigator,
    private val analytics: AnalyticsTracker,
    private val createPinUseCase: SessionResultFetcher,
    private val challengeResponseUseCase: SoftTokenVerifier,
    private val deviceBindingManager: AuthService,
    private val signingUserTokenManager: SigningService,
    private val sessionManager: DeviceSessionService,
    private val profilesListManager: AccountStore,
    private val loadingTextManager: LoadingTextManager,
) : ViewModel(), HasScanViewModel {

    /**
     * Every navigation method posts Event-wrapped intents here, built from the same router this
     * ViewModel holds.
     */
    override val viewModel = ScanViewModel(router)

    /**
     * Holds null until getPinChallenge creates the first SigningUiState, so every copy made before
     * then yields null.
     */
    private val state = androidx.lifecycle.MediatorLiveData<SigningUiState>()

    init {
        state.addSource(loadingTextManager.textIndex) {
            // This assigns directly rather than through setNewValueSync, so before a state exists
            // it writes null again and the loading step is dropped.
            state.value = state.value?.copy(loadingStep = it)
        }
    }

    fun getState(): LiveData<SigningUiState> = state

    /**
     * Maps each UI action to one step: Finish and Idle both lead to the dashboard, and Close only
     * acts in the Succeeded state.
     */
    fun handleEvent(event: SigningAction) {
        when (event) {
            is SigningAction.StartSigning -> startSigningProcess(event.data)
            SigningAction.Confirm -> tryToEnableFingerprint()
            SigningAction.Abort -> navigateToPinEntry()
            SigningAction.Restart -> retryCall()
            SigningAction.Back -> navigateToSuccess()
            SigningAction.Idle -> navigateBack()
            is SigningAction.Finish -> navigateBack()
            SigningAction.Close -> retryIfExpired()
        }
    }

    private fun retryIfExpired() {
        // Succeeded is the state that handleError sets for error code 2, which trackError reports
        // as an expired session. In that state, Close is forwarded as Back, which opens the
        // document scanning entry.
        if (state.value?.networkState is BindingState.Succeeded) {
            handleEvent(SigningAction.Back)
        }
    }

    private fun navigateToSuccess() {
        val intent: Event<NavigationIntent<*>> = Event(router.openDocumentScanningEntry())
        viewModel.postIntent(intent)
    }

    private fun navigateToPinEntry() {
        val intent: Event<NavigationIntent<*>> = Event(router.openChosenMethodEntry())
        viewModel.postIntent(intent)
    }

    private fun navigateBack() {
        val intent: Event<NavigationIntent<*>> = Event(router.openDashboard())
        viewModel.postIntent(intent)
    }

    /**
     * Does nothing until a profile has been stored by bindDeviceSync. Once one exists, it clears
     * the stored passcode, revokes the binding for that profile and removes the matching account
     * from the store.
     */
    private fun clearCache() {
        state.value?.profile?.let {
            releaseCredentialsOf()
            deviceBindingManager.revoke(it)
            val profile = profilesListManager.findAccount(it)
            profilesListManager.removeAccount(profile, true)
        }
    }

    // Repeats the API call group that was running last: 1 = challenge, 2 = binding, 3 = authorization
    private fun retryCall() {
        // Reuses the RegistrationValue already in state. Group 3 is only retried when a profile is
        // present, and any other group value does nothing.
        state.value?.data?.also { data ->
            viewModelScope.launch {
                when (state.value?.currentApiCallGroup) {
                    1 -> getPinChallenge(data)
                    2 -> bindDeviceSync(data)
                    3 -> {
                        val profile = state.value?.profile
                        profile?.let {
                            finishSigning(data, profile)
                        }
                    }
                }
            }
        }
    }

    private fun startSigningProcess(value: RegistrationValue) {
        // Removes any profile left from an earlier attempt before getPinChallenge replaces the
        // whole state.
        clearCache()
        viewModelScope.launch {
            getPinChallenge(value)
        }
    }

    private suspend fun handleError(e: ServerDataException) {
        loadingTextManager.stopLoadingTimer()
        val error = e.serverError?.message ?: e.message
        // Example: an exception with code 2 becomes Succeeded, a NETWORK-type exception becomes
        // Pending, and anything else becomes ClientError with the server message, or the exception
        // message when there is none.
        val networkState = when {
            e.code == 2 -> BindingState.Succeeded
            e.type == IceException.IceExceptionType.NETWORK -> BindingState.Pending
            else -> BindingState.ClientError(error)
        }
        // Pending keeps the enrolled profile, so a Restart can rerun the same call group against
        // it.
        if (networkState is BindingState.ClientError || networkState is BindingState.Succeeded) {
            clearCache()
        }
        setNewValueSync(state.value?.copy(networkState = networkState))
        trackError(networkState, e)
    }

    private fun trackError(
        networkState: BindingState,
        e: ServerDataException,
    ) {
        // Analytics gets only the server message and falls back to an empty string, unlike the
        // ClientError text shown to the user.
        val errorMessage = e.serverError?.message ?: ""
        when (networkState) {
            is BindingState.ClientError -> analytics.sendSigningFailedStartOver(errorMessage)
            is BindingState.Succeeded -> analytics.sendSigningSessionExpired(errorMessage)
            is BindingState.Pending -> analytics.sendSigningNetworkError(errorMessage)
            else -> Unit
        }
    }

    private suspend fun getPinChallenge(value: RegistrationValue) {
        // Builds a fresh state, which discards any earlier profile and token, and marks call group
        // 1.
        setNewValueSync(
            SigningUiState(
                data = value,
                profile = null,
                networkState = BindingState.Idle,
                currentApiCallGroup = 1,
                loadingStep = null
            )
        )
        // The timer is stopped either by handleError or by the finally block in
        // fetchRemainingSessionInfo.
        loadingTextManager.startLoadingTimer(viewModelScope)
        when (val data = createPinUseCase.fetchSessionResult()) {
            is Result.Success -> confirmPinChallenge(data.value, value)
            is Result.Failure -> handleError(data.exception)
        }
    }

    private suspend fun confirmPinChallenge(
        result: SoftTokenPasswordChallengeResult,
        value: RegistrationValue,
    ) {
        // The non-null assertion on passCode throws if the registration arrives without a
        // passcode.
        when (
            val response = challengeResponseUseCase
                .confirmSoftTokenChallenge(result, value.passCode!!)
        ) {
            is Result.Success -> bindDeviceSync(value)
            is Result.Failure -> handleError(response.exception)
        }
    }

    /**
     * Call group 2 is recorded before enroll, so a Restart after an enroll failure repeats
     * enrollment with a newly built profile.
     */
    private suspend fun bindDeviceSync(value: RegistrationValue) = withContext(DispatcherProvider.io) {
        val profile = UserProfile().also {
            it.baseNumber = value.accountNumber
            it.sequenceNumber = value.cardNumber
        }
        setNewValueSync(
            state.value?.copy(
                profile = profile,
                networkState = BindingState.Idle,
                currentApiCallGroup = 2,
            )
        )

        try {
            deviceBindingManager.enroll(profile)
            finishSigning(value, profile)
            // finishSigning catches its own ServerDataException, so this catch handles only those
            // from enroll. Screen-view tracking runs whenever finishSigning returns.
            trackScreenViewOf()
        } catch (e: ServerDataException) {
            handleError(e)
        }
    }

    private suspend fun finishSigning(
        value: RegistrationValue,
        profile: UserProfile,
    ) {
        withContext(DispatcherProvider.io) {
            setNewValueSync(
                state.value?.copy(
                    profile = profile,
                    networkState = BindingState.Idle,
                    currentApiCallGroup = 3,
                )
            )
            try {
                // Example: a chosen daily limit of 500 gives a session id of 500L. The Confirmed
                // flag is added only when biometrics were requested.
                val sessionAttributes = SessionFlags.Builder()
                    .withEnabled()
                    .withApproved()
                    .withSessionId(value.getChosenDailyLimit().toLong())
                if (value.enableBiometrics) sessionAttributes.withConfirmed()
                val token = signingUserTokenManager.authorizeWithPin(
                    profile,
                    sessionAttributes.build(), profile.phone, value.passCode
                )

                // The stored token is what lets a later Confirm action offer fingerprint
                // enrollment.
                setNewValueSync(state.value?.copy(token = token))
                releaseCredentialsOf()
                fetchRemainingSessionInfo(profile.shortKey)
            } catch (e: ServerDataException) {
                handleError(e)
            }
        }
    }

    /**
     * Success and failure of verifyToken both end in Cancelled, so a failed check never reaches
     * handleError or clears the profile.
     */
    private suspend fun fetchRemainingSessionInfo(s: String) {
        try {
            sessionManager.verifyToken(s)
            setNewValueSync(state.value?.copy(networkState = BindingState.Cancelled))
        } catch (e: ServerDataException) {
            setNewValueSync(state.value?.copy(networkState = BindingState.Cancelled))
        } finally {
            loadingTextManager.stopLoadingTimer()
        }
    }

    private fun releaseCredentialsOf() {
        state.value?.data?.passCode?.clear()
    }

    /**
     * With a token, the state carries it into EnableFingerprint. Without one, Confirm falls back
     * to the dashboard.
     */
    private fun tryToEnableFingerprint() {
        state.value?.token?.also {
            viewModelScope.launch {
                setNewValueSync(state.value?.copy(networkState = BindingState.EnableFingerprint(it)))
            }
        } ?: run {
            navigateBack()
        }
    }

    private fun trackScreenViewOf() {
        analytics.sendDocumentReview()
    }

    /**
     * Switches to main because LiveData.value may only be set on the main thread. A null value, as
     * produced by a copy before any state exists, is ignored.
     */
    private suspend fun setNewValueSync(value: SigningUiState?) = withContext(DispatcherProvider.main) {
        value?.let { state.value = it }
    }
}
