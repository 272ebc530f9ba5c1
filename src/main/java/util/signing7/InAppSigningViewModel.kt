/*
 * Turns each LoginIntent from the login screen into a ScreenEvent posted on one SingleEvent
 * stream, which getEvents exposes. A StartScreen intent reads the signing metadata from its bundle
 * and keeps it, so a later failed login can send it back. PerformLogin hands the passcode and
 * device type to the session service for the currently selected account, and the callback posts
 * success or error. Success and failure results then trigger dialogs built here.
 */
package util.signing7

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder

import util.enrollment.SigningMetadata
import util.extensions.doNothing
import util.livedata.SingleEvent
import util.login2.DirectSigningLoginUiModel
import util.login2.LoggedInMessage
import util.login2.LoginCancelledMessage
import util.login2.LoginIntent
import util.login2.ProfileLabels
import util.login2.ScreenEvent
import util.manager.AccountStore
import util.network.DeviceSessionService
import util.password.SecureCharBuffer
import util.handler.StandardResultHandler
import util.routing3.LoginRouter

/**
 * View model of the in-app signing login screen.
 */
class InAppSigningViewModel(
    private val profilesManager: AccountStore,
    private val sessionManager: DeviceSessionService
) : ViewModel(), LoginRouter {

    companion object {}

    /**
     * Every screen event is set here. getEvents returns the same object typed as LiveData, so
     * observers can read but cannot post.
     */
    private val stateLiveData = SingleEvent<ScreenEvent>()
    /**
     * Set only by restoreSigningData. It stays null until a StartScreen bundle holds the metadata,
     * and is passed unchanged into OnLoginError.
     */
    private var signingData: SigningMetadata? = null

    override fun getEvents(): LiveData<ScreenEvent> = stateLiveData

    /**
     * The when lists every handled intent. DismissAction and CancelledResult post nothing.
     */
    override fun navigate(event: LoginIntent) {
        when (event) {
            is LoginIntent.LoginAction.StartScreen -> restoreSigningData(event.args)
            is LoginIntent.LoginAction.BackAction -> emitPreparedState()
            is LoginIntent.LoginAction.DismissAction -> doNothing()
            is LoginIntent.LoginAction.PerformLogin -> submitSigning(event.passcode, event.deviceType)
            is LoginIntent.LoginResult.SuccessResult -> showLeaveAppDialog()
            is LoginIntent.LoginResult.FailureResult -> showLeavingWarning()
            is LoginIntent.LoginResult.CancelledResult -> doNothing()
        }
    }

    /**
     * If arguments is null or has no parcelable under this key, nothing is stored and no start
     * event is posted.
     */
    private fun restoreSigningData(arguments: Bundle?) = arguments?.run {
        getParcelable<SigningMetadata>("EXTRA_BUNDLE_SIGNING_DATA")?.let {
            signingData = it

            stateLiveData.value = ScreenEvent.OnScreenStart(
                uiModel = DirectSigningLoginUiModel().apply {
                    data = it
                    // With no selected account, profile and hasAlias keep their defaults while
                    // ProfileLabels still receives null. hasAlias is true only for a non-empty
                    // name, so "" gives false.
                    profilesManager.selectedAccount?.let { profile ->
                        this.profile = profile
                        hasAlias = !profile.name.isNullOrEmpty()
                    }
                },
                accessModel = ProfileLabels(
                    profile = profilesManager.selectedAccount
                )
            )
        }
    }

    /**
     * Rebuilds the start model after a back action, but without the signing data, and posts it as
     * OnProfileChange.
     */
    private fun emitPreparedState() {
        stateLiveData.value = ScreenEvent.OnProfileChange(
            uiModel = DirectSigningLoginUiModel().apply {
                profilesManager.selectedAccount?.let { profile ->
                    this.profile = profile
                    hasAlias = !profile.name.isNullOrEmpty()
                }
            },
            accessModel = ProfileLabels(
                profile = profilesManager.selectedAccount
            )
        )
    }

    /**
     * Sent as OnExitPrompt with yes/no buttons, after a successful login result.
     */
    private fun showLeaveAppDialog() {
        stateLiveData.value = ScreenEvent.OnExitPrompt(
            message = buildLeaveAppDialog()
        )
    }

    private fun buildLeaveAppDialog(): MessageBoxBuilder = MessageBoxBuilder()
        .apply {
            setButtons(buttons = DialogButtonType.YES_NO)
            setMessage(messageRes = R.string.inappsigning_dialog_leaveApp)
            setTitle(titleRes = R.string.inappsigning_title_leaveApp)
            setCancelable(cancelable = true)
        }

    /**
     * After a failed login result, a cancelable OK/Cancel warning is posted as OnReadMore.
     */
    private fun showLeavingWarning() {
        stateLiveData.value = ScreenEvent.OnReadMore(buildLeavingWarningDialog())
    }

    private fun buildLeavingWarningDialog(): MessageBoxBuilder = MessageBoxBuilder().apply {
        setMessage(messageRes = R.string.core_dialog_leavingAppText)
        setTitle(titleRes = R.string.core_dialog_titleWarning)
        setButtons(buttons = DialogButtonType.OK_CANCEL)
        setCancelable(cancelable = true)
    }

    /**
     * The selected account is read when the call is made, so a profile change before submitting
     * takes effect.
     */
    private fun submitSigning(password: SecureCharBuffer, deviceType: DeviceType) {
        sessionManager.activateDeviceAsync(
            profilesManager.selectedAccount,
            password,
            deviceType,
            object : StandardResultHandler<Void> {
                // The Void result carries nothing, and success posts only a LoggedInMessage.
                override fun onResult(result: Void?) {
                    stateLiveData.value = ScreenEvent.OnLoginSuccess(
                        accessModel = LoggedInMessage()
                    )
                }

                // The data sent with the error is null if no StartScreen metadata was stored.
                override fun onError(error: com.eldevex.framework.error.exception.ServerDataException) {
                    stateLiveData.value = ScreenEvent.OnLoginError(
                        exception = error,
                        data = signingData,
                        loginErrorAccessModel = LoginCancelledMessage()
                    )
                }
            }
        )
    }

}
