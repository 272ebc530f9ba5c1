/*
 * Runs the login screen. It keeps the restored bundles, reads the logout reason from the
 * arguments, and sends screen states, dialogs, messages, orientation and theme to the fragment
 * through the LiveData wired up in observe. Login runs in this order: setDeviceBinding stores the
 * device type and secret, posts Loading and checks app compatibility. If the check accepts,
 * returns Result.Failure or throws ServerDataException, it goes on to activate the device session.
 * The header button state and the current view state decide whether the info-page and QR intents
 * are handed out. The theme source is observed forever, and that observer is detached when
 * initialize runs again and in onCleared.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.FingerprintDisableReason
import com.calrinor.nl.mobile.payments.modules.about.ui.activity.InfoPageActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVChooseMethodActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVEntryActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeReaderActivity
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.StartAddUserActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.helper.FingerprintValidationHelper
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.tracker.StateTracker
import util.handler.StandardResultHandler
import util.appcompat.state.StatusContent
import util.devicebinding.DeviceBindingLauncher
import util.dispatchers.DispatcherProvider
import util.extensions.orientation
import util.lottie.AnimationState
import util.navigation6.FlowEntryNavigationIntent
import util.nfc.NfcState
import util.password.SecureCharBuffer
import util.manager.AccountStore
import util.reload.Result
import util.text2.Translations
import util.analytics.LoginAnalyticsContract
import util.themeapi.ThemeSource
import util.dialog3.ContentSource
import util.network.AuthService
import util.network.DeviceSessionService
import java.util.EnumSet

/**
 * View model which is responsible to fetch data and orchestrate it to LoginFragment
 */
internal class LoginFragmentViewModelImpl(
    private val profileListManager: AccountStore,
    private val deviceBindingAuthorizationManager: AuthService,
    private val sessionManager: DeviceSessionService,
    private val analyticsManager: StateTracker,
    private val themeManager: ThemeSource,
    private val getAppCompatStateUseCase: ContentSource,
    private val tealiumanalytics: LoginAnalyticsContract,
    private val boundDeviceUseCase: DeviceBindingLauncher,
    context: Context,
    private val nfcChecker: NfcState,
    private val remoteFunctionalities: Translations
) : AndroidViewModel(context.applicationContext as Application),
    LoginViewModel {

    /**
     * Both bundles are replaced only by non-null values in restoreBundles, so a later null leaves
     * the earlier bundle in place; getLogoutReason and isNewSession read them.
     */
    private var savedInstanceState: Bundle? = null
    private var arguments: Bundle? = null

    /**
     * Set by setDeviceBinding and read by login and addAnalyticsParams; a null passed there keeps
     * the previous value.
     */
    private var deviceType: DeviceType? = null
    private var boundDeviceResult: SecureCharBuffer? = null

    /**
     * One-shot guard, so shouldRedirectToRegistration can return true at most once for the life of
     * this view model.
     */
    private var registrationChecked = false
    /**
     * Plain flag stored for the fragment; initialize resets it to false.
     */
    private var transitionRunning = false

    companion object {}

    private val viewStateLiveData: MutableLiveData<LoginOutcome> = MutableLiveData()
    private val fingerprintDisabledLiveData = MutableLiveData<DialogBuilderHolder>()
    private val logoutReasonLiveData = MutableLiveData<LogoutReasonMessage>()
    private val orientationLiveData = MutableLiveData<Int>()
    private val backgroundThemeLiveData = MutableLiveData<AnimationState>()
    private val headerButtonStateLiveData = MutableLiveData<LoginNavigation>()
    /**
     * Copies each theme emission into backgroundThemeLiveData, so the fragment observes a
     * lifecycle-aware copy while the source itself is observed forever.
     */
    private val themeObserver = Observer<AnimationState> { backgroundThemeLiveData.value = it }
    /**
     * Kept so the forever observer can be removed from the exact source it was added to.
     */
    private var themeLiveData: LiveData<AnimationState>? = null

    override fun onCleared() {
        // Without this removal, the observeForever registration made in initialize would outlive
        // the view model and keep it reachable.
        themeLiveData?.removeObserver(themeObserver)
        super.onCleared()
    }

    /**
     * Null inputs are ignored rather than clearing what was stored, so a recreated fragment
     * without arguments still sees the original logout reason.
     */
    override fun restoreBundles(savedInstanceState: Bundle?, arguments: Bundle?) {
        if (savedInstanceState != null) {
            this.savedInstanceState = savedInstanceState
        }
        if (arguments != null) {
            this.arguments = arguments
        }
    }

    /**
     * headerButtonStateLiveData is not exposed here; it is read only internally by the intent
     * getters.
     */
    override fun observe(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<LoginOutcome>,
        observerFingerprintDisabled: Observer<DialogBuilderHolder>,
        observerLogoutReason: Observer<LogoutReasonMessage>,
        orientationObserver: Observer<Int>, observerBackgroundTheme: Observer<AnimationState>
    ) {
        viewStateLiveData.observe(lifecycleOwner, observer)
        fingerprintDisabledLiveData.observe(lifecycleOwner, observerFingerprintDisabled)
        logoutReasonLiveData.observe(lifecycleOwner, observerLogoutReason)
        orientationLiveData.observe(lifecycleOwner, orientationObserver)
        backgroundThemeLiveData.observe(lifecycleOwner, observerBackgroundTheme)
    }

    override fun isNewSession(): Boolean {
        val logoutReason = getLogoutReason()

        // True only on a fresh start with no saved state, and only when there are no arguments or
        // the reason is DEFAULT or LOGOUT_INTERACTION_TIMER; for example, LOGOUT_NETWORK in the
        // arguments gives false.
        return savedInstanceState == null && (arguments == null || logoutReason == LogoutReason.DEFAULT ||
            logoutReason == LogoutReason.LOGOUT_INTERACTION_TIMER)
    }

    override fun shouldRedirectToRegistration(): Boolean {
        // The first call marks the check as done, so even a LOGOUT_FORCED_NEEDS_REGISTRATION
        // reason redirects only once and every later call returns false.
        if (!registrationChecked) {
            registrationChecked = true
            return getLogoutReason() == LogoutReason.LOGOUT_FORCED_NEEDS_REGISTRATION
        }

        return false
    }

    @StringRes
    override fun getLogoutMessageResId(): Int {
        // -1 is the sentinel for reasons that have no message; initializeScreen checks for it
        // before posting anything.
        return when (getLogoutReason()) {
            LogoutReason.LOGOUT_LANGUAGE -> R.string.profile_dialog_languageChanged
            LogoutReason.LOGOUT_NETWORK -> R.string.core_label_sessionExpired
            LogoutReason.LOGOUT_FAILED_LOGIN_IN_REGISTRATION -> R.string.core_dialog_failedLoginInRegistration
            LogoutReason.LOGOUT_DELETE_DEVICE_BINDING -> R.string.profile_dialog_currentDeviceDeleted
            else -> -1
        }
    }

    fun isDeviceBound(): Boolean {
        return deviceBindingAuthorizationManager.canUseBiometrics(profileListManager.selectedAccount)
    }

    override fun shouldShowWarning(): Boolean {
        return FingerprintValidationHelper.validateFingerprint(profileListManager.selectedAccount)
    }

    override fun getDashboardIntent(): Intent =
        DashboardMainActivity.getStartIntent(
            getApplication(), arguments,
            EnumSet.of(AfterLoginAction.NONE)
        )

    override fun checkMaxBoundDevices() {
        // Runs on the main dispatcher so the LiveData can be set directly; whatever state the
        // launcher returns for the clearNotifications flag becomes the view state.
        viewModelScope.launch(DispatcherProvider.main) {
            viewStateLiveData.value = boundDeviceUseCase.awaitDeviceBindingIntent(deviceBindingAuthorizationManager.clearNotifications())
        }
    }

    override fun getInfoPageIntent(): Intent? {
        // The info page is withheld while a login is loading or the header is NavigateHome; in
        // those cases the caller gets null.
        if (viewStateLiveData.value !is LoginOutcome.Loading &&
            headerButtonStateLiveData.value !is LoginNavigation.NavigateHome
        ) {
            return InfoPageActivity.createIntent(getApplication(), null)
        }
        return null
    }

    override fun getQrCodeLoginIntent(): Intent? {
        if (viewStateLiveData.value !is LoginOutcome.Loading &&
            headerButtonStateLiveData.value !is LoginNavigation.NavigateHome &&
            headerButtonStateLiveData.value !is LoginNavigation.NavigateNext
        ) {
            // The QR entry is also blocked on NavigateNext. The logout analytics call runs first,
            // and run discards its result.
            return trackScreenShown().run {
                val readerIntent = QrCodeReaderActivity.getStartIntent(getApplication(), QrScanProcess.LOGIN_QR_CODE_SCAN)
                // The reader intent for the login QR scan is nested inside the flow activity's
                // start intent.
                QrCodeFlowActivity.getStartIntent(getApplication(), readerIntent)
            }
        }
        return null
    }

    override fun getLogoutReason(): LogoutReason =
        arguments?.run {
            // The reason is stored as its enum ordinal. A missing key, or no arguments at all,
            // gives DEFAULT.
            LogoutReason.values()[getInt("LOGOUT_REASON", LogoutReason.DEFAULT.ordinal)]
        } ?: LogoutReason.DEFAULT

    override fun clearSession() {
        sessionManager.logout()
    }

    override fun initialize() {
        // Resetting the header to NavigateBack re-enables the info-page and QR intents.
        headerButtonStateLiveData.value = LoginNavigation.NavigateBack
        // The old observer is detached before a new theme source is subscribed, so repeated
        // initialize calls do not stack observers.
        themeLiveData?.removeObserver(themeObserver)
        themeLiveData = themeManager.getTheme().also { it.observeForever(themeObserver) }
        shouldShowWarning()
        // The warning is shown once: the flag is cleared right after posting, so
        // isFingerprintUserChanged is false on later calls.
        if (isFingerprintUserChanged()) {
            fingerprintDisabledLiveData.value =
                DialogBuilderHolder(createBlockedDomainDialog())
            profileListManager.setShowFingerprintDisableReason(false)
        }
        setTransitionRunning(false)
    }

    override fun initializeScreen() {
        // The message is posted only on a fresh start, so a rotation with saved state does not
        // show it again.
        if (savedInstanceState == null && getLogoutMessageResId() != -1) {
            logoutReasonLiveData.value = LogoutReasonMessage(getLogoutMessageResId())
        }
        orientationLiveData.value = getApplication<Application>().orientation
    }

    private fun isFingerprintUserChanged(): Boolean {
        // Both conditions must hold: the stored show flag, and FINGERPRINT_SET_USER_CHANGED as the
        // selected account's disable reason.
        return (
            profileListManager.isShowFingerprintDisableReason() &&
                FingerprintDisableReason.FINGERPRINT_SET_USER_CHANGED == profileListManager.selectedAccount?.fingerprintDisableReason
            )
    }

    /**
     * A cancelable warning with a single OK button, posted by initialize through
     * fingerprintDisabledLiveData.
     */
    fun createBlockedDomainDialog(): MessageBoxBuilder {
        return MessageBoxBuilder().apply {
            this.setMessage(R.string.fingerprint_label_blockedDomainStateChange_v2)
            this.setTitle(R.string.core_dialog_titleWarning)
            this.setButtons(DialogButtonType.OK)
            this.setCancelable(true)
        }
    }

    /**
     * Entry point of the login flow; context is not used here.
     */
    override fun setDeviceBinding(deviceType: DeviceType?, boundDeviceResult: SecureCharBuffer?, context: Context?) {
        deviceType?.let { this.deviceType = it }
        boundDeviceResult?.let { this.boundDeviceResult = it }
        // Loading is posted before the check, so getInfoPageIntent and getQrCodeLoginIntent return
        // null until a result state replaces it.
        viewStateLiveData.value = LoginOutcome.Loading
        executeAppCompatibilityCheck()
    }

    // region AppCompatibility
    private fun executeAppCompatibilityCheck() {
        viewModelScope.launch(DispatcherProvider.main) {
            var result: LoginOutcome?
            try {
                // Only Success with Accepted goes on to login; any other status is posted as
                // AppCompatibilityState and login is not called.
                when (val rawCompatibilityResult = getAppCompatStateUseCase.load()) {
                    is Result.Success -> when (rawCompatibilityResult.value) {
                        is StatusContent.Accepted -> {
                            login()
                        }
                        else -> {
                            result = LoginOutcome.AppCompatibilityState(rawCompatibilityResult.value)
                            viewStateLiveData.value = result
                        }
                    }
                    is Result.Failure -> {
                        // ignore all failures and complete
                        login()
                    }
                }
            } catch (error: ServerDataException) {
                // ignore all failures and complete
                login()
            }
        }
    }
    // endregion

    override fun login() {
        // Asynchronous. The handler either records analytics and posts Skipped, or posts Failure
        // carrying the server exception.
        sessionManager.activateDeviceAsync(
            profileListManager.selectedAccount,
            boundDeviceResult,
            deviceType,
            object : StandardResultHandler<Void?> {

                override fun onResult(result: Void?) {
                    // The LogonType parameter comes from the deviceType stored by
                    // setDeviceBinding.
                    analyticsManager.trackAction(
                        AnalyticsActionCase.LOGIN.key,
                        addAnalyticsParams(null, "LogonType")
                    )

                    viewStateLiveData.value = LoginOutcome.Skipped
                    tealiumanalytics.trackLoginMethod(deviceType)
                }

                override fun onError(ex: ServerDataException) {
                    viewStateLiveData.value = LoginOutcome.Failure(ex)
                }
            }
        )
    }

    override fun disableFingerprint() {
        // Marks the selected account with SERVER_ERROR and then persists it through updateAccount.
        profileListManager.selectedAccount.setFingerprintDisableReason(FingerprintDisableReason.SERVER_ERROR)
        profileListManager.updateAccount(profileListManager.selectedAccount, true)
    }

    override fun setHeaderButtonState(headerButtonState: LoginNavigation) {
        headerButtonStateLiveData.value = headerButtonState
    }

    private fun trackScreenShown() = tealiumanalytics.trackLogout()

    /**
     * Fills params in place, or a new HashMap when params is null. For example,
     * BOUNDDEVICE_USERPIN with key "LogonType" yields LogonType=pin5 plus rootedEM from
     * isEnrolled(); other device types add only rootedEM.
     */
    private fun addAnalyticsParams(params: MutableMap<String, Any>?, deviceTypeKey: String): MutableMap<String, Any> {
        val analyticsMap = params ?: HashMap()

        deviceType?.let {
            when (it) {
                DeviceType.BOUNDDEVICE_FINGERPRINT ->
                    analyticsMap.put(deviceTypeKey, "touchid")
                DeviceType.BOUNDDEVICE_USERPIN ->
                    analyticsMap.put(deviceTypeKey, "pin5")
                else -> Unit
            }
        }

        analyticsMap.put("rootedEM", deviceBindingAuthorizationManager.isEnrolled())
        return analyticsMap
    }

    override fun getTransitionRunning(): Boolean = transitionRunning

    override fun setTransitionRunning(transitionRunning: Boolean) {
        this.transitionRunning = transitionRunning
    }

    /**
     * Checks run in priority order. A bound device wins, then the clearNotifications()
     * flag chooses between the review-account state and Completed.
     */
    override fun updateViewState() {
        if (isDeviceBound()) {
            viewStateLiveData.value = LoginOutcome.Cancelled
        } else if (deviceBindingAuthorizationManager.clearNotifications()) {
            viewStateLiveData.value = getReviewAccountState()
        } else {
            viewStateLiveData.value = LoginOutcome.Completed
        }
    }

    override fun trackScreenHidden() = tealiumanalytics.trackLogin()

    override fun getDeviceBindingIntent(): Intent {
        // The selected account's baseNumber and sequenceNumber become the payload for the binding
        // flow.
        val registrationValue = RegistrationValue(
            accountNumber = profileListManager.selectedAccount.baseNumber,
            cardNumber = profileListManager.selectedAccount.sequenceNumber
        )

        // Without NFC the add-user screen starts, and with NFC the choose-method screen starts.
        // Either way the payload extra is attached and the intent is wrapped in a
        // FlowEntryNavigationIntent for the entry activity, whose lambda returns the built intent.
        return (
            if (!nfcChecker.isAvailable()) {
                StartAddUserActivity.getStartIntent(getApplication(), null)
            } else {
                DeviceBindingIdnVChooseMethodActivity.createIntent(getApplication())
            }
            ).putExtra("navigation_payload", registrationValue as Parcelable)
            .let { intent -> FlowEntryNavigationIntent(DeviceBindingIdnVEntryActivity::class) { intent } }
            .createIntent(getApplication())
    }

    /**
     * Review-Account feature active, use specific LoginOutcome to show view
     */
    private fun getReviewAccountState(): LoginOutcome =
        if (
            profileListManager.selectedAccount.baseNumber ==
            remoteFunctionalities.getLong("ANDROID_REVIEW_ACCOUNT", 0L)
        ) {
            // The account is compared with the remote long ANDROID_REVIEW_ACCOUNT. A match gives
            // Cancelled, the same state as a bound device, and anything else gives Retry.
            LoginOutcome.Cancelled
        } else {
            LoginOutcome.Retry
        }
}
