/*
 * Drives a secondary login screen. It reads entry data from a bundle, records which flow started,
 * checks app compatibility, then activates the device for the selected account, reporting outcomes
 * as LoginEffect values on the events stream. A login runs in order: StartScreen loads the entry
 * data, PerformLogin stores the device type and credentials and emits ProceedEffect, the
 * compatibility check either stops with AppCompatibilityEffect or calls reset, and reset asks the
 * session service to activate the device. fetchDestinationUrl moves the entry's destination onto
 * the configured server host and asks the web bridge for the final URL. While no entry data is
 * loaded, most getters return null or a fallback resource.
 */
package util.secondarylogin.viewmodel

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData.DeepLinkOrigin
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData.LabelSource
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData.LabelSource.ResourceLabel
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginFlowType
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.LoginEffect
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.SecondaryLoginEvent
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.helper.FingerprintValidationHelper
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.manager.AccountStore
import util.analytics.SecondaryLoginTealiumTracker
import util.appcompat.state.StatusContent
import util.handler.StandardResultHandler
import util.config2.AppConfig
import util.providers.ContractsProvider
import util.dispatchers.DispatcherProvider
import util.enrollment.SigningMetadata
import util.extensions.doNothing
import util.extensions.exhaustive
import util.livedata.SingleEvent
import util.secondarylogin.api.SecondaryLoginFlowViewModelApi
import util.network.AppWebBridge
import util.network.AuthService
import util.network.DeviceSessionService
import util.password.SecureCharBuffer
import util.reload.Result
import util.dialog3.ContentSource

/**
 * Keeps entry data, credentials and device type between calls, so reset and fetchDestinationUrl
 * depend on earlier StartScreen and PerformLogin events having filled them.
 */
class SecondaryLoginViewModelImpl(
    private val profileListManager: AccountStore,
    private val sessionManager: DeviceSessionService,
    private val appToWebManager: AppWebBridge,
    private val mortgageDashboardLinkManager: ContractsProvider,
    private val getAppCompatStateUseCase: ContentSource,
    private val analytics: SecondaryLoginTealiumTracker,
    private val deviceManager: AuthService,
    private val serviceInfoProvider: AppConfig
) : ViewModel(), SecondaryLoginFlowViewModelApi {

    /**
     * All results go through this one stream, and each assignment replaces the value held before.
     */
    private val events = SingleEvent<LoginEffect>()
    private var savedState: Bundle? = null
    private var intentExtras: Bundle? = null
    /**
     * Null until StartScreen brings a bundle holding the entry under "EXTRA_APP_LOGIN_DATA".
     */
    private var loginData: SecondaryLoginEntryData? = null
    /**
     * Set by start(deviceType, credentials, context) and handed to activateDeviceAsync in reset; a
     * later null argument keeps the earlier value.
     */
    private var credentials: SecureCharBuffer? = null
    private var deviceType: DeviceType? = null
    /**
     * The flag isBiometricAvailable reports, set through setRememberDevice and cleared by
     * clearError; it starts false.
     */
    private var handled: Boolean = false

    override fun getUiEffects(): SingleEvent<LoginEffect> = events

    override fun restoreState(savedState: Bundle?, intentExtras: Bundle?) {
        // Only non-null bundles replace the stored ones, so a restore with null keeps what an
        // earlier call stored.
        savedState?.run { this@SecondaryLoginViewModelImpl.savedState = this }
        intentExtras?.run { this@SecondaryLoginViewModelImpl.intentExtras = this }

        // The screen is dismissed when sessionManager.hasSessionOpen() returns true.
        val authRequired = isAuthRequired()
        if (authRequired) {
            dispatchUiEvent(SecondaryLoginEvent.ScreenEvent.Cancel)
        }
    }

    override fun dispatchUiEvent(event: SecondaryLoginEvent) {
        when (event) {
            is SecondaryLoginEvent.ScreenEvent.StartScreen -> {
                // With null args, any entry data loaded before stays unchanged.
                loadLoginData(event.args)
            }
            is SecondaryLoginEvent.ScreenEvent.PerformLogin -> {
                start(event.deviceType, event.passcode, event.context)
            }
            is SecondaryLoginEvent.ScreenEvent.Cancel -> {
                // The same DismissEffect that restoreState triggers for an open session.
                emitLoginDataMissing()
            }
            is SecondaryLoginEvent.ScreenEvent.Retry -> {
                // Retry emits no effect; it only logs out when the loaded entry data asks for it.
                clearSessionIfNeeded()
            }
        }.exhaustive
    }

    private fun loadLoginData(bundle: Bundle?) {
        if (bundle != null) {
            // getParcelable gives null for a missing key or another type, and that null then
            // replaces older entry data.
            loginData = bundle.getParcelable("EXTRA_APP_LOGIN_DATA")
        }
    }

    override fun isBiometricAvailable(): Boolean {
        return handled
    }

    override fun isRememberDevice(): Boolean {
        return FingerprintValidationHelper.validateFingerprint(profileListManager.selectedAccount)
    }

    override fun clearError() {
        // Clearing an error resets the flag behind isBiometricAvailable, which then returns false.
        setRememberDevice(false)
    }

    override fun setRememberDevice(aBoolean: Boolean) {
        handled = aBoolean
    }

    override fun getLogoutReason(): LogoutReason {
        return LogoutReason.DEFAULT
    }

    /**
     * rememberDevice is passed on to the resulting UrlFetchSuccessEffect. With no login data,
     * nothing is emitted at all.
     */
    override fun fetchDestinationUrl(rememberDevice: Boolean) {
        loginData?.run {
            val dest = destination
            if (dest != null) {
                // The destination's own scheme and host give way to the configured server, and the
                // entry's queryParameters are appended.
                val destinationWithParams = buildUri(Uri.parse(dest), queryParameters)
                // The reply comes back through DestinationUrlCallback, which carries
                // rememberDevice on to the success effect.
                appToWebManager.sendMessage(destinationWithParams.toString(), DestinationUrlCallback(this, rememberDevice))
            } else {
                // Entry data without a destination is treated like a failed fetch and asks the
                // screen to retry.
                events.value = LoginEffect.RetryEffect
            }
        }
    }

    override fun getFlowType(): SecondaryLoginFlowType? {
        return loginData?.flowType
    }

    override fun isSessionExpired(): Boolean {
        // Example: with isRememberDevice true and the flag never set this returns true; after
        // setRememberDevice(true) it returns false.
        return isRememberDevice() && !isBiometricAvailable()
    }

    override fun getOriginTitle(): LabelSource {
        return loginData?.titleResources ?: ResourceLabel(R.string.loginReason_fallback_title)
    }

    override fun getOriginDescription(): LabelSource {
        return loginData?.descriptionResources ?: ResourceLabel(R.string.loginReason_fallback_subtitle)
    }

    private fun emitLoginDataMissing() {
        events.value = LoginEffect.DismissEffect
    }

    override fun start(type: SecondaryLoginFlowType?, destinationResId: String?) {
        // A null type records nothing, as do GELDMAAT, MORTGAGES, CHAT_LINK and
        // ONLINE_APPOINTMENT_MAKING_PATHFINDER; only DIRECT_LOGIN and MOCCA pass destinationResId
        // on.
        type?.run {
            when (this) {
                SecondaryLoginFlowType.DIRECT_SIGNING -> analytics.trackDirectSigning()
                SecondaryLoginFlowType.DIRECT_LOGIN -> analytics.trackDirectLogin(destinationResId)
                SecondaryLoginFlowType.CHANGE_ADDRESS -> analytics.trackChangeAddress()
                SecondaryLoginFlowType.MANAGE_DEBIT_CARDS -> analytics.trackManageDebitCards()
                SecondaryLoginFlowType.MOCCA -> analytics.trackMocca(destinationResId)
                SecondaryLoginFlowType.MULTIBANKING_ENABLE_SETTING -> analytics.trackMultibankingEnableSetting()
                SecondaryLoginFlowType.MULTIBANKING_RECEIVE_CONSENT -> analytics.trackMultibankingReceiveConsent()
                SecondaryLoginFlowType.GRIP -> analytics.trackGrip()
                SecondaryLoginFlowType.MULTIBANKING_GIVE_CONSENT -> analytics.trackMultibankingGiveConsent()
                SecondaryLoginFlowType.GELDMAAT -> {
                    this@SecondaryLoginViewModelImpl.doNothing()
                }

                SecondaryLoginFlowType.ONLINE_APPOINTMENT_MAKING_OVERVIEW -> analytics.trackOnlineAppointmentOverview()
                SecondaryLoginFlowType.ONLINE_APPOINTMENT_MAKING_CREATE_APPOINTMENT -> analytics.trackOnlineAppointmentCreateAppointment()
                SecondaryLoginFlowType.MORTGAGES, SecondaryLoginFlowType.CHAT_LINK,
                SecondaryLoginFlowType.ONLINE_APPOINTMENT_MAKING_PATHFINDER -> this@SecondaryLoginViewModelImpl.doNothing()
            }
        }
    }

    /**
     * @return the string uri in *String* to redirect
     */
    override fun getDestinationUrl(): String? {
        return loginData?.destination
    }

    override fun reset() {
        // When biometrics can't be used for the selected account, activation is skipped and the
        // screen gets CloseEffect.
        if (!isDeviceSupported) {
            events.value = LoginEffect.CloseEffect
            return
        }

        // credentials and deviceType are whatever start last stored, and are still null if it
        // never supplied them.
        sessionManager.activateDeviceAsync(
            profileListManager.selectedAccount,
            credentials,
            deviceType,
            object : StandardResultHandler<Void?> {
                override fun onResult(result: Void?) {
                    // Success is reported as CancelEffect, then tracked with the stored device
                    // type and the entry's flow type.
                    events.value = LoginEffect.CancelEffect
                    analytics.trackLogin(deviceType, loginData?.flowType)
                }

                override fun onError(cafException: ServerDataException) {
                    // The error type is tracked only when the exception carries a server error;
                    // LoginErrorEffect is emitted either way.
                    cafException.serverError?.let { analytics.trackError(it.type) }
                    events.value = LoginEffect.LoginErrorEffect(cafException)
                }
            }
        )
    }

    private val isDeviceSupported: Boolean
        get() = deviceManager.canUseBiometrics(profileListManager.selectedAccount)

    override fun getDestinationUri(): Uri? {
        return loginData?.destinationUrl
    }

    /**
     * Keeps the chosen login method and credentials, then checks app compatibility
     * before the device gets activated.
     */
    fun start(deviceType: DeviceType?, credentials: SecureCharBuffer?, context: Context?) {
        deviceType?.let { this.deviceType = it }
        credentials?.let { this.credentials = it }
        // Emitted before the check starts, so the screen sees it ahead of any effect from the
        // check or from reset.
        events.value = LoginEffect.ProceedEffect

        executeAppCompatibilityCheck()
    }

    private fun executeAppCompatibilityCheck() {
        // Running in viewModelScope ties the check to this view model's lifetime.
        viewModelScope.launch(DispatcherProvider.main) {
            try {
                // Only a successful result other than Accepted stops the login; a failed result or
                // a thrown ServerDataException still proceeds to reset, while other exception
                // types are not caught here.
                when (val result = getAppCompatStateUseCase.load()) {
                    is Result.Success<StatusContent> -> {
                        if (result.value is StatusContent.Accepted) {
                            reset()
                        } else {
                            events.value = LoginEffect.AppCompatibilityEffect(result.value)
                        }
                    }

                    is Result.Failure -> {
                        reset()
                    }
                }
            } catch (e: ServerDataException) {
                reset()
            }
        }
    }

    override fun getOriginIcon(): Int {
        return loginData?.iconResources ?: R.drawable.pr_circle_fallback
    }

    override fun getDeepLinkOrigin(): DeepLinkOrigin? {
        return loginData?.deepLinkOrigin
    }

    override fun showMortgages() {
        val contracts = mortgageDashboardLinkManager.getContracts()
        if (contracts.isNotEmpty()) {
            // Only the first contract counts; with three contracts, the agreement comes from
            // contracts[0].
            val agreement = contracts[0].toAgreement()
            events.value = LoginEffect.MortgagesSuccessEffect(agreement)
        } else {
            // An empty contract list emits ShowLoadingEffect rather than an error.
            events.value = LoginEffect.ShowLoadingEffect
        }
    }

    override fun getDeviceInfo(): SigningMetadata? {
        return loginData?.signingData
    }

    fun isAuthRequired(): Boolean {
        return sessionManager.hasSessionOpen()
    }

    private fun clearSessionIfNeeded() {
        // The check is false while no entry data is loaded, so then no logout happens.
        if (loginData?.shouldLogoutOnFinish == true) {
            sessionManager.logout()
        }
    }

    /**
     * Turns the web bridge reply into one effect: a non-null URL becomes UrlFetchSuccessEffect,
     * while a null result or any error becomes RetryEffect.
     */
    private inner class DestinationUrlCallback(private val loginData: SecondaryLoginEntryData, private val rememberDevice: Boolean) : StandardResultHandler<String> {
        override fun onResult(result: String?) {
            events.value = if (result != null) LoginEffect.UrlFetchSuccessEffect(result, rememberDevice) else LoginEffect.RetryEffect
        }

        override fun onError(exception: ServerDataException?) {
            events.value = LoginEffect.RetryEffect
        }
    }

    /**
     * Builds the outgoing link from the configured server scheme and host,
     * keeping only the path and query of destUri. Its own scheme and host are dropped. Entries of
     * map are appended after the existing query, in map order. For example, path "/p" with query
     * "a=1" and map {b="2"} gives "<serverScheme>://<serverHost>/p?a=1&b=2".
     */
    fun buildUri(destUri: Uri, map: Map<String, String?>?): Uri {
        // encodedQuery keeps destUri's query as already encoded, while appendQueryParameter below
        // encodes each key and value.
        val uri = Uri.Builder()
            .scheme(serviceInfoProvider.serverScheme)
            .authority(serviceInfoProvider.serverHost)
            .path(destUri.path)
            .encodedQuery(destUri.encodedQuery)

        // Keys are appended, never replaced, so a key already in destUri's query appears twice; a
        // null map adds nothing.
        map?.entries?.forEach {
            uri.appendQueryParameter(it.key, it.value)
        }

        return uri.build()
    }

    companion object
}
