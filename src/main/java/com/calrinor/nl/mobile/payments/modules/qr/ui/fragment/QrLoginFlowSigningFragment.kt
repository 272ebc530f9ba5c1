/*
 * Runs the QR login signing screen on top of UnifiedLoginSigningFragment, with signing limited to
 * user PIN and fingerprint bound devices. Once the base class has the profile and passcode, the QR
 * challenge is sent to the injected OutOfBandContract. The contract's state is observed for the
 * view lifecycle. Success opens the feedback activity, and a failure shows either an enter-again
 * dialog or the feedback activity, depending on its feedback status. Toolbar back, toolbar close
 * and closeScreen all open the same yes/no warning dialog (request code 103). Yes cancels signing
 * and leaves the QR flow for login, and No reports the dismissal to the contract.
 */
package com.calrinor.nl.mobile.payments.modules.qr.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.outofband.feedback.OobSigningFeedbackActivity
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent.FeedbackResult.FailResult
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent.FeedbackResult.TimedOut
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent.FeedbackResult.TryAgain
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.UnifiedLoginSigningFlowData
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricsPromptTextViewModelImpl
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import org.koin.android.ext.android.inject
import util.password.SecureCharBuffer
import util.qrflow.OutOfBandContract
import util.qrflow.OutOfBandState
import util.qrflow.OutOfBandState.Failed
import util.qrflow.OutOfBandState.Success
import util.signing3.UnifiedLoginSigningFragment
import util.signingflow.SigningFlowEvent
import util.signingflow.SigningToolbarEvent
import util.flow.FlowState.ActionState
import util.flow.FlowState.AnalyticsState
import java.util.EnumSet

internal class QrLoginFlowSigningFragment : UnifiedLoginSigningFragment() {

    companion object {

        @JvmStatic
        fun newInstance(argsParam : Bundle) : QrLoginFlowSigningFragment {
            return QrLoginFlowSigningFragment()
                    .apply { arguments = UnifiedLoginSigningFragment.createArguments(
                argsParam, EnumSet.of(
                DeviceType.BOUNDDEVICE_USERPIN,
                        DeviceType.BOUNDDEVICE_FINGERPRINT)) }
        }
    }

    /**
     * Injected by Koin on first access, and reached only through requireSigningFlow.
     */
    private val signingFlow: OutOfBandContract by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null saved state means first creation, so the biometric prompt event is not sent again
        // when the fragment is recreated from saved state.
        if (savedInstanceState == null)  {
            signingViewModel.onEvent(ActionState.ShowFingerPrintDialog(BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow.QR_LOGIN))
        }

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed. Toolbar back
        // and close go to the warning dialog instead of leaving at once, and ToolbarInit binds the
        // toolbar model.
        signingRouter.state.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is SigningToolbarEvent.ToolbarBack, is SigningToolbarEvent.ToolbarClose -> showLogoutWarningDialog()
                is SigningToolbarEvent.ToolbarInit -> bindUiModel(event.uiModel)
            }
        })

        requireSigningFlow().getState().observe(viewLifecycleOwner, Observer { signingResponse -> handleSigningResponse(signingResponse) })

        // Starts the router with the QR login flow data. Its toolbar events arrive through the
        // observer registered above.
        signingRouter.onEvent(SigningFlowEvent.OnInit(UnifiedLoginSigningFlowData.QR_LOGIN))
    }

    override fun onProfileReady(profile: UserProfile, passcode: SecureCharBuffer, deviceType: DeviceType) {
        // The base onProfileReady runs first. The QR challenge is then sent with the same profile, passcode
        // and device type. The challenge values are null if they are missing from arguments.
        super.onProfileReady(profile, passcode, deviceType)

        requireSigningFlow().startOutOfBandSigning(
            profile,
            passcode,
            deviceType,
            challenge = arguments?.getString("CHALLENGE"),
            challengeHandle = arguments?.getString("CHALLENGE_HANDLE")
        )
    }

    /**
     * Closing is not done directly. The user must confirm in the warning dialog first.
     */
    override fun closeScreen() {
        showLogoutWarningDialog()
    }

    override fun onCancelled(requestCode: Int) {

    }

    private fun showLogoutWarningDialog() {
        MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setMessage(R.string.loginQR_dialog_textWarning)
                .setTitle(R.string.loginQR_dialog_titleWarning)
                .setCancelable(true)
                .show(this, 103, this)
    }

    /**
     * The type is the request code given to show, and only 103 is handled. A null clickedButton
     * matches neither YES nor NO, so nothing happens.
     */
    override fun onButtonClicked(type: Int, clickedButton: DialogButton?, result: Bundle?) {
        when (type) {
            103 -> {
                val isYesTapped = DialogButton.YES == clickedButton
                val isNoTapped = DialogButton.NO == clickedButton
                if (isYesTapped) {
                    // Signing is cancelled before the finishing intent is started. The intent
                    // carries login arguments with the DEFAULT logout reason.
                    requireSigningFlow().cancelSigning()
                    val logoutArgs = LoginFragment.createArguments(LogoutReason.DEFAULT)
                    val intent = QrCodeFlowActivity.getIntentToFinishQrFlow(requireActivity(), null, logoutArgs)
                    startActivity(intent)
                } else if (isNoTapped) {
                    requireSigningFlow().onDismissed()
                }
            }
        }
    }

    /**
     * Marks the screen as viewed in the contract, then fires one screen-view analytics event that
     * carries both state cases.
     */
    override fun onSigningCompleted() {
        requireSigningFlow().onScreenViewed()
        signingViewModel.onEvent(
            AnalyticsState.FireAnalyticsScreenView(null,listOf(AnalyticsStateCase.OUT_OF_BAND_SIGNING_VERIFY, AnalyticsStateCase.LOGIN_QR_SIGNING_PIN))
        )
    }

    /**
     * States other than Success and Failed are ignored.
     */
    private fun handleSigningResponse(response: OutOfBandState) {
        when (response) {
            is Success -> showSigningSuccessFeedback()
            is Failed -> handleFailure(response)
        }
    }

    private fun showSigningSuccessFeedback() {
        val bundle = Bundle()
        // The fixed type value "0" is passed to the feedback activity on success. If the fragment
        // has no context, no activity is started.
        bundle.putString("TYPE_EXTRA", "0")
        context?.let {
            startActivity(OobSigningFeedbackActivity.getStartIntent(it, bundle))
        }
        requestRetry()
    }

    private fun handleFailure(failedState: Failed) {
        // The Opened action is sent for every failure before the feedback status is checked.
        signingViewModel.onEvent(ActionState.Opened)
        when (failedState.feedbackStatus) {
            is TryAgain -> showIncorrectGicDialog()
            is FailResult, TimedOut -> showFeedbackScreen(failedState)
            else -> {}
        }
    }

    private fun showFeedbackScreen(failedState: Failed) {
        val bundle = Bundle()
        // The failure's own feedbackStatus value becomes TYPE_EXTRA, so the feedback activity can
        // tell FailResult from TimedOut.
        bundle.putString("TYPE_EXTRA", failedState.feedbackStatus.value)
        context?.let {
            startActivity(OobSigningFeedbackActivity.getStartIntent(it, bundle))
        }
    }

    private fun showIncorrectGicDialog() {
        // The dialog cannot be cancelled, and it uses request code 104, which is separate from the
        // warning dialog's 103.
        MessageBoxBuilder()
                .setButtons(DialogButtonType.ENTER_AGAIN)
                .setMessage(R.string.loginQR_error_incorrectGIC_description)
                .setTitle(R.string.loginQR_error_incorrectGIC_title)
                .setCancelable(false)
                .show(this, 104, this)
    }

    private fun requireSigningFlow(): OutOfBandContract {
        return signingFlow
    }
}
