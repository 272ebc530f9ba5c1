/*
 * Runs the card-number step of device binding and chooses which screen comes next. handleEvent
 * sends view events to methods that update one CardNumberState, post view actions through events,
 * or post screen changes to the shared ScanViewModel. On submit, it checks locally stored accounts
 * first. Only then does it reach checkDeviceBinding, which uses remote config flags, an allowlist
 * and NFC support to decide whether to call AccountCardNumberFetcher. That fetch runs in
 * viewModelScope. Its result is written back as verifyAccountNetworkState, which the view reads
 * for loading, error and retry handling.
 */
package util.ui2

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDnVAccountCardNumberResult
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.action3.IdnVEvent
import util.analytics15.AnalyticsTracker
import util.binding6.HasScanViewModel
import util.binding6.ScanViewModel
import util.event.Event
import util.extensions.exhaustive
import util.navigation14.DeviceBindingIdnVNavigator
import util.navigation15.ResultAction
import util.network.AuthService
import util.nfc.NfcState
import util.manager.AccountStore
import com.google.gson.reflect.TypeToken
import util.reload.Result
import util.result2.ActivationResult
import util.result2.CardNumberState
import util.usecase3.AccountCardNumberFetcher

internal class CardNumberViewModel(
    private val router: DeviceBindingIdnVNavigator,
    private val analytics: AnalyticsTracker,
    private val profileManager: AccountStore,
    private val nfcChecker: NfcState,
    private val deviceBindingManager: AuthService,
    private val remoteConfig: FirebaseRemoteConfig,
    val verifyAccountUseCase: AccountCardNumberFetcher
) : ViewModel(), HasScanViewModel {


    private val navigator = ScanViewModel(router)
    override val viewModel: ScanViewModel
        get() = navigator

    private val _events = MutableLiveData<Event<ResultAction>>()
    val events: LiveData<Event<ResultAction>> get() = _events

    private val _state = MutableLiveData<CardNumberState>()
    /**
     * Views see a copy in which customHardwareBackBehavior is true only while the network state is
     * Retry. The stored value for that field is never read for the view.
     */
    val state: LiveData<CardNumberState>
        get() = _state
              .map { it.copy(customHardwareBackBehavior = isRetryState(it.verifyAccountNetworkState)) }

    init {
        // A card number starts empty, so Next starts disabled because its length is 0, not
        // DIGIT_LENGTH.
        _state.value = CardNumberState(
            data = null,
            cardNumberInput = "",
            isNextButtonEnabled = isValidCardNumber(""),
            verifyAccountNetworkState = ActivationResult.Accepted,
            customHardwareBackBehavior = false
        )
    }

    fun handleEvent(event: IdnVEvent) {
        when (event) {
            is IdnVEvent.Start -> submitCard()
            is IdnVEvent.InitWithData -> {
                // Document-start analytics are sent before the state is restored, on every
                // InitWithData.
                trackBack()
                restoreState(event.data, event.savedState)
            }

            IdnVEvent.Back -> checkDeviceBinding()
            IdnVEvent.Next -> navigateToIdentification()
            // Skip goes straight to the remote account check, without the local account, flag,
            // allowlist or NFC gates. It does nothing until restoreState has supplied data.
            IdnVEvent.Skip -> _state.value?.data?.let { checkAccountForBusiness(it) }
            // Submit and Cancel share continueToNext: from Retry they open the entry screen, and
            // otherwise they only reset the network state.
            IdnVEvent.Submit -> continueToNext()
            is IdnVEvent.NewCardNumberInput -> onCardNumberChanged(event.cardNumber)
            IdnVEvent.Confirm -> navigator.postIntent(Event(router.openEntry()))
            IdnVEvent.Cancel -> continueToNext()
            is IdnVEvent.SaveViewStateEvent -> saveState(event.saveState)
        }.exhaustive
    }

    internal fun trackBack() {
        analytics.sendDocumentStartEvent()
    }

    private fun saveState(bundle: Bundle) {
        bundle.putParcelable("CARD_NUMBER_STATE", _state.value)
    }

    private fun onCardNumberChanged(newAccountNumber: String) {
        // Non-numeric text becomes card number 0. For example, "012" is stored as 12, and the raw
        // text is kept in cardNumberInput. Before data is restored, only the input text and button
        // state change.
        val store = _state.value?.data?.copy(
            cardNumber = newAccountNumber.toIntOrNull() ?: 0
        )
        _state.value = _state.value?.copy(
            data = store,
            cardNumberInput = newAccountNumber,
            isNextButtonEnabled = isValidCardNumber(newAccountNumber)
        )
    }

    private fun restoreState(
        data: RegistrationValue,
        savedState: Bundle?
    ) {
        // A saved bundle entry wins completely, and the passed data is then ignored. Without one,
        // only data is replaced on the current state.
        _state.value =
            savedState?.getParcelable<CardNumberState>("CARD_NUMBER_STATE") ?: _state.value?.copy(data = data)
    }

    private fun checkAccountForBusiness(data: RegistrationValue) {
        // Declined marks the request as in flight. Each outcome below overwrites it, so the view
        // can show loading until then.
        _state.value = _state.value?.copy(verifyAccountNetworkState = ActivationResult.Declined)
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = verifyAccountUseCase.fetchAccountCardNumber(
                accountNumber = data.accountNumber,
                cardNumber = data.cardNumber
            )) {
                is Result.Failure -> onAccountError(result.error)
                is Result.Success -> handleAccountResult(result.value, data)
            }.exhaustive
        }
    }

    private fun handleAccountResult(
        result: IDnVAccountCardNumberResult,
        data: RegistrationValue
    ) {
        _state.value = _state.value?.copy(verifyAccountNetworkState = ActivationResult.Accepted)

        // Only the first action is inspected. An empty list, or any indicator other than ALLOWED,
        // leads to add-user instead of method choice.
        if (result.actions.firstOrNull()?.userActionIndicator ==
            IDnVAccountCardNumberResult.IDnVAccountActionIndicator.ALLOWED
        ) {
            navigator.postIntent(Event(router.openChooseMethod(data)))
        } else {
            navigator.postIntent(Event(router.openStartAddUser(data)))
        }
    }

    private fun onAccountError(error: ServerDataException) {
        // Branches are checked in order, so a network-type error maps to Dismissed even if its
        // code or message would match a later branch.
        when {
            error.type == IceException.IceExceptionType.NETWORK ->
                _state.value = _state.value?.copy(
                    verifyAccountNetworkState = ActivationResult.Dismissed
                )

            // A code of 3 maps to Retry. That switches on the custom back behaviour and makes
            // Submit or Cancel open the entry screen.
            error.code == 3 ->
                _state.value = _state.value?.copy(
                    verifyAccountNetworkState = ActivationResult.Retry
                )

            // This message keeps the network state Accepted but disables Next. The Retry event is
            // set before the state, so event observers run first.
            error.message == "MESSAGE_BAI837_0058" -> {
                val newState = _state.value?.copy(
                    isNextButtonEnabled = false,
                    verifyAccountNetworkState = ActivationResult.Accepted
                )
                _events.value = Event(ResultAction.Retry)
                _state.value = newState
            }

            else ->
                _state.value = _state.value?.copy(
                    verifyAccountNetworkState = ActivationResult.Skipped
                )
        }
    }

    private fun isRetryState(state: ActivationResult?): Boolean = state is ActivationResult.Retry

    /**
     * Only length is checked, so with DIGIT_LENGTH of 3 the text "abc" enables Next, and it would
     * be stored as card number 0.
     */
    private fun isValidCardNumber(newAccountNumber: String): Boolean = newAccountNumber.length == DIGIT_LENGTH

    private fun continueToNext() {
        if (_state.value?.verifyAccountNetworkState is ActivationResult.Retry) {
            navigator.postIntent(Event(router.openEntry()))
        } else {
            _state.value = _state.value?.copy(verifyAccountNetworkState = ActivationResult.Accepted)
        }
    }

    private fun navigateToIdentification() {
        _state.value?.data?.let {
            _state.value = _state.value?.copy(verifyAccountNetworkState = ActivationResult.Accepted)
            navigator.postIntent(Event(router.openStartAddUser(it)))
        }
    }

    private fun submitCard() {
        _state.value?.let { state ->
            val profile = UserProfile().apply {
                // Missing data gives a profile with number 0 and sequence 0 for the lookup.
                baseNumber = state.data?.accountNumber ?: 0L
                sequenceNumber = state.data?.cardNumber ?: 0
            }
            val account = profileManager.findAccount(profile)
            val hasCustomerInformation = profileManager.accountList?.let {
                it.size == 1 && it[0].hasSignature()
            } ?: false
            val profileLimitReached = !profileManager.canAddAccount()

            when {
                // The order of these branches decides priority. A known account that can use
                // biometrics goes to the saldo launcher before the profile limit is checked. A
                // single stored account with a signature shows Dismiss only when the limit is not
                // reached.
                account != null && deviceBindingManager.canUseBiometrics(account) ->
                    navigator.postIntent(Event(router.openSaldoLauncher()))

                profileLimitReached -> _events.value = Event(ResultAction.Confirm)
                hasCustomerInformation -> _events.value = Event(ResultAction.Dismiss)
                else -> checkDeviceBinding()
            }
        }
        // Document-complete analytics are sent on every Start, whichever branch ran, and even when
        // state is null.
        analytics.sendDocumentCompleteEvent()
    }

    private fun checkDeviceBinding() {
        _state.value?.data?.let {
            // The account number is compared in its decimal string form against the remote
            // allowlist entries.
            val isAllowlisted = getAllowlist().contains(it.accountNumber.toString())

            // Either the feature flag or an allowlist match enables the remote check, but only on
            // devices where NFC is available. Every other path opens add-user straight away.
            if (remoteConfig.getBoolean("device_binding_idv_enabled") || isAllowlisted) {
                if (nfcChecker.isAvailable()) {
                    checkAccountForBusiness(it)
                } else {
                    navigator.postIntent(Event(router.openStartAddUser(it)))
                }
            } else {
                navigator.postIntent(Event(router.openStartAddUser(it)))
            }
        }
    }

    private fun getAllowlist(): List<String> {
        val listFromRemoteConfig = remoteConfig.getString("device_binding_idv_allowlist")
        val gson = GsonBuilder().create()
        val listType = object : TypeToken<List<String>>() {}.type
        // The remote config string is parsed as a JSON array of strings.
        return gson.fromJson(listFromRemoteConfig, listType)
    }

    internal companion object {
        const val DIGIT_LENGTH = 3
    }
}
