/*
 * Runs the QR signing screen as a PasscodeBaseFragment with its own layout, software keyboard and
 * header bar. On first creation it may open the biometric prompt. loadContent starts out-of-band
 * signing with the selected account, the base class's result callback and device type, and the
 * challenge from arguments. The contract's state maps to the feedback activity on success, or to a
 * dialog or the feedback activity on failure. The header's primary button and isActive both open
 * the yes/no warning dialog (request code 103), whose answer either cancels signing and leaves the
 * QR flow or reports the dismissal.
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
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricsPromptTextViewModelImpl
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.PasscodeBaseFragment
import com.calrinor.nl.mobile.payments.shared.ui.helper.FingerprintValidationHelper
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent.get
import util.manager.AccountStore
import util.qrflow.OutOfBandContract
import util.qrflow.OutOfBandState
import util.qrflow.OutOfBandState.Failed
import util.qrflow.OutOfBandState.Success
import java.util.EnumSet

internal class QrSigningFragment : PasscodeBaseFragment(), View.OnClickListener {
    /**
     * Looked up through requireView on every access, so it may only be used while the view exists,
     * or it throws.
     */
    private val oob_signing_header_bar: FlowHeaderBarView get() = requireView().findViewById(R.id.oob_signing_header_bar)
    /**
     * Same per-access lookup as the header bar. onResume uses it to change key availability.
     */
    private val core_software_keyboard: KeyboardView get() = requireView().findViewById(R.id.core_software_keyboard)

    companion object {

        @JvmStatic
        fun newInstance(argsParam: Bundle): QrSigningFragment {
            return QrSigningFragment()
                .apply {
                    // putDeviceTypes adds the two allowed device types, bound-device user PIN and
                    // bound-device fingerprint, to the caller's bundle.
                    arguments = putDeviceTypes(
                        argsParam,
                        EnumSet.of(DeviceType.BOUNDDEVICE_USERPIN, DeviceType.BOUNDDEVICE_FINGERPRINT)
                    )
                }
        }

        /**
         * The keys "CHALLENGE" and "CHALLENGE_HANDLE" must match the keys loadContent reads from
         * arguments. If they differ, signing starts with null values.
         */
        fun buildChallengeArgs(challenge: String, challengeHandle: String): Bundle {
            val bundle = Bundle()
            bundle.putString("CHALLENGE", challenge)
            bundle.putString("CHALLENGE_HANDLE", challengeHandle)
            return bundle
        }
    }

    private val signingFlow: OutOfBandContract by inject()

    override fun getLayoutId(): Int {
        return R.layout.oob_sign_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // All three checks must pass: first creation only, fingerprint enabled, and the current
        // profile accepted by FingerprintValidationHelper. The prompt is requested before
        // super.onViewCreated runs.
        if ((savedInstanceState == null)
                && isFingerprintEnabled
                && FingerprintValidationHelper.validateFingerprint(getUserProfile())) {
            showBiometricsFlow(BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow.QR_LOGIN)
        }
        super.onViewCreated(view, savedInstanceState)
        // Taps on the header's primary action arrive in onClick.
        oob_signing_header_bar.setPrimaryActionButtonListener(this)

        // The observer is tied to viewLifecycleOwner, so state updates are only handled while the
        // view exists.
        requireSigningFlow().getState().observe(viewLifecycleOwner, Observer { signingResponse -> handleSigningResponse(signingResponse) })
    }

    override fun loadContent() {
        // The base loadContent runs first, then signing starts with the base's resultCallback and
        // deviceType. Challenge values are null if the argument keys are absent.
        super.loadContent()
        requireSigningFlow().startOutOfBandSigning(
            getUserProfile(),
            resultCallback,
            deviceType,
            challenge = arguments?.getString("CHALLENGE"),
            challengeHandle = arguments?.getString("CHALLENGE_HANDLE")
        )
    }

    /**
     * Read from AccountStore on every call, so a profile switch is seen the next time it is
     * used.
     */
    override fun getUserProfile(): UserProfile = get(AccountStore::class.java).selectedAccount!!

    override fun handleBack() {
        // System back finishes the hosting activity directly, without the warning dialog the
        // header button shows.
        activity?.finish()
    }

    override fun setInputEnabled(enabled: Boolean) {
        // Only the header bar's enabled state follows the flag here.
        val header = oob_signing_header_bar
        header.isEnabled = enabled
    }

    override fun getAnalyticsAction(): AnalyticsActionCase {
        return AnalyticsActionCase.SOFT_TOKEN_SIGNING
    }

    override fun getAnalyticsEvent(): AnalyticsEvent? {
        // No analytics event is reported for this screen, only the action case above.
        return null
    }

    override fun getKeyboardView(): KeyboardView? {
        // findViewById returns null if the layout has no such id, which matches the nullable
        // return type.
        return requireView().findViewById(R.id.core_software_keyboard)
    }

    override fun getPasscodeInput(): PasscodeInput? {
        return requireView().findViewById(R.id.passcode_input)
    }

    override fun onResume() {
        // Custom key availability is turned off before the base onResume runs.
        core_software_keyboard.setCustomKeyAvailability(false)
        super.onResume()
    }

    override fun onCancelled(requestCode: Int) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.header_bar_detailed_primary_button -> showLogoutWarningDialog()
        }
    }

    /**
     * Every call shows the warning dialog as a side effect and returns true.
     */
    override fun isActive(): Boolean {
        showLogoutWarningDialog()
        return true
    }

    /**
     * A cancel request brings the biometric prompt up again with the same QR login flow.
     */
    override fun onCancelRequested() {
        showBiometricsFlow(BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow.QR_LOGIN)
    }

    override fun getErrorMessageResId(): Int {
        return R.string.fingerprint_dialog_blockedBiometricFailure
    }

    /**
     * The request code reuses the biometric container's view id.
     */
    override fun getRequestCode(): Int {
        return R.id.biometric_container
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
     * The type is the request code, and only 103 is handled. Here the button is non-null, so a tap
     * that is neither YES nor NO does nothing.
     */
    override fun onButtonClicked(type: Int, button: DialogButton, result: Bundle?) {
        when (type) {
            103 -> {
                val isYesTapped = DialogButton.YES == button
                val isNoTapped = DialogButton.NO == button
                if (isYesTapped) {
                    // Signing is cancelled before the intent is started. The intent finishes the
                    // QR flow and opens login with the DEFAULT logout reason.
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
     * Marks the screen as viewed in the contract, then tracks the two analytics states as separate
     * calls.
     */
    override fun onResumed() {
        requireSigningFlow().onScreenViewed()
        trackState(AnalyticsStateCase.OUT_OF_BAND_SIGNING_VERIFY)
        trackState(AnalyticsStateCase.LOGIN_QR_SIGNING_PIN)
    }

    private fun handleSigningResponse(response: OutOfBandState) {
        when (response) {
            is Success -> showSigningSuccessFeedback()
            is Failed -> handleFailure(response)
        }
    }

    private fun showSigningSuccessFeedback() {
        val bundle = Bundle()
        // The fixed type value "0" is passed on success. Without a context, nothing is started.
        bundle.putString("TYPE_EXTRA", "0")
        context?.let {
            startActivity(OobSigningFeedbackActivity.getStartIntent(it, bundle))
        }
    }

    private fun handleFailure(failedState: Failed) {
        // Every failure first goes through the base onPasscodeFailed, whatever its feedback
        // status.
        onPasscodeFailed()
        when (failedState.feedbackStatus) {
            is TryAgain -> showIncorrectGicDialog()
            is FailResult, TimedOut -> showFeedbackScreen(failedState)
            else -> Unit
        }
    }

    private fun showFeedbackScreen(failedState: Failed) {
        val bundle = Bundle()
        // The failure's own status value is passed, so the feedback activity shows the matching
        // outcome.
        bundle.putString("TYPE_EXTRA", failedState.feedbackStatus.value)
        context?.let {
            startActivity(OobSigningFeedbackActivity.getStartIntent(it, bundle))
        }
    }

    private fun showIncorrectGicDialog() {
        // A non-cancellable dialog with request code 104. The user must tap enter again to dismiss
        // it.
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
