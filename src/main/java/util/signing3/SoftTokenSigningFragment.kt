/*
 * Runs the soft-token signing screen, where the user signs with a passcode or a biometric prompt.
 * User actions go as SigningState values to a SigningFlowContract resolved from Koin. The fragment
 * reacts to the SigningBasketEvent values the contract emits by setting up the header, showing
 * dialogs or asking the SigningRouter to navigate, and the router's SigningNavigation values
 * become activity starts, a success toast or finishing the activity. Both streams are observed per
 * view lifecycle, and loadContent hands the contract a FragmentTaskHandler whose callback reports
 * success or failure back to it.
 */
package util.signing3

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricsPromptTextViewModelImpl
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.PasscodeBaseFragment
import com.calrinor.nl.mobile.payments.shared.ui.helper.FingerprintValidationHelper
import com.eldevex.framework.error.exception.ServerDataException

import java.util.EnumSet

import util.extensions.doNothing
import util.extensions.exhaustive
import util.navigation3.SigningRouter
import util.navigation3.SigningRouterImpl.SigningRoute.ConfirmationFlow
import util.navigation3.SigningRouterImpl.SigningRoute.ExitFlow
import util.navigation3.SigningRouterImpl.SigningRoute.FailureFlow
import util.navigation3.SigningRouterImpl.SigningNavigation
import util.navigation3.SigningRouterImpl.SigningNavigation.BackFlow as BackNavigation
import util.navigation3.SigningRouterImpl.SigningNavigation.ConfirmationFlow as ConfirmationNavigation
import util.navigation3.SigningRouterImpl.SigningNavigation.ExitFlow as ExitNavigation
import util.navigation3.SigningRouterImpl.SigningNavigation.FailureFlow as FailureNavigation
import util.signing.states.SigningBasketEvent
import util.signing.states.SigningBasketEvent.OnCancelDialog
import util.signing.states.SigningBasketEvent.OnExitFlow
import util.signing.states.SigningBasketEvent.OnFailedSigning
import util.signing.states.SigningBasketEvent.OnFailureEndFlow
import util.signing.states.SigningBasketEvent.OnItemUpdateFailure
import util.signing.states.SigningBasketEvent.OnShowScreen
import util.signing.states.SigningBasketEvent.OnSuccessfulSigning
import util.signing.states.SigningState.CustomActionError
import util.signing.states.SigningState
import util.signing.states.SigningState.ExitFlow.BackFlow
import util.signing.states.SigningState.ExitFlow.EndFlow
import util.signing.states.SigningState.ExitFlow.UserExitEndFlow
import util.signing.states.SigningState.PinError.PinErrorOne
import util.signing.states.SigningState.PinError.PinErrorThree
import util.signing.states.SigningState.PinError.PinErrorTwo
import util.signing.states.SigningState.PinError.WrongPin5
import util.signing.states.SigningState.SendSigningResponseSoftToken
import util.signing.states.SigningState.ShowScreen
import util.signing2.SigningFlowHeader
import util.signing2.SigningFlowStep
import util.signingflow2.SigningFlowContract
import util.handler.FragmentTaskHandler
import util.callback7.TaskCallback
import org.koin.android.ext.android.get

/**
 * Acts as its own click, language and dialog listener; the request codes 98 and 101 passed to the
 * dialogs' show calls are matched again in onButtonClicked.
 */
class SoftTokenSigningFragment : PasscodeBaseFragment(), View.OnClickListener, DualLanguageSwitch.LanguageListener, ButtonDialogFragment.DialogCallback {

    /**
     * Set only in setupHeaderBar, so it stays null until OnShowScreen has arrived.
     */
    private var primaryButton: View? = null

    private var headerBar: HeaderBarDetailed? = null

    /**
     * Resolved from Koin on first use, with this fragment as the parameter;
     * LazyThreadSafetyMode.NONE applies no synchronization to that first resolution.
     */
    private val signingViewModel: SigningFlowContract by lazy(LazyThreadSafetyMode.NONE) {
        get<SigningFlowContract>() { org.koin.core.parameter.parametersOf(this) }
    }

    /**
     * Resolved with the host activity rather than the fragment as the Koin parameter.
     */
    private val actionViewModel: SigningRouter by lazy(LazyThreadSafetyMode.NONE) {
        get<SigningRouter>() { org.koin.core.parameter.parametersOf(activity) }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The header's primary button does not navigate by itself; it only reports
            // UserExitEndFlow(true) to the contract.
            R.id.header_bar_detailed_primary_button -> confirmSigning()
            else -> doNothing()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.signing_softtoken_fragment
    }

    override fun getKeyboardView(): KeyboardView? {
        return requireView().findViewById(R.id.core_software_keyboard)
    }

    override fun getPasscodeInput(): PasscodeInput? {
        return requireView().findViewById(R.id.passcode_input)
    }

    override fun getUserProfile(): UserProfile {
        return signingViewModel.getCurrentProfile()
    }

    override fun getRequestCode(): Int {
        return R.id.biometric_container
    }

    override fun getErrorMessageResId(): Int {
        return R.string.fingerprint_dialog_blockedBiometricFailureSigning_v2
    }

    override fun getAnalyticsEvent(): AnalyticsEvent? {
        return null
    }

    override fun getAnalyticsAction(): AnalyticsActionCase {
        return AnalyticsActionCase.SOFT_TOKEN_SIGNING
    }

    override fun onResume() {
        // Key availability is refreshed only when fingerprint is enabled, and it happens before
        // the base onResume runs.
        if (isFingerprintEnabled()) {
            refreshKeyAvailability()
        }
        super.onResume()
    }

    override fun onCancelled(requestCode: Int) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The biometric prompt opens only on first creation, when there is no saved state,
        // fingerprint is enabled and the profile passes FingerprintValidationHelper; it is
        // requested before the base onViewCreated.
        if (savedInstanceState == null && isFingerprintEnabled() && FingerprintValidationHelper.validateFingerprint(getUserProfile())) {
            showBiometricsFlow(BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow.DIGI_SIGN)
        }
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before ShowScreen is sent, so the OnShowScreen that
        // follows sets up the header.
        observeViewModels()

        // arguments may be null, and ShowScreen carries them unchanged.
        signingViewModel.handleUiEvent(ShowScreen(arguments))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeViewModels() {
        // Both observers are bound to viewLifecycleOwner, so they stop with the view and are
        // registered again for each new view.
        signingViewModel.events.observe(viewLifecycleOwner, Observer<SigningBasketEvent> {
            when (it) {
                is OnShowScreen -> setupHeaderBar(it.signingBasketFlowData, it.headerLayoutRes)
                is OnItemUpdateFailure -> showWarningDialog(it.message)
                is OnCancelDialog -> showExitConfirmation(it.signingBasketFlowData)
                is OnFailureEndFlow -> sendSigningRequest(it.signingBasketFlowData)
                is OnExitFlow -> sendDeclineRequest(it.signingBasketFlowData)
                is OnSuccessfulSigning -> sendSignedBasket(it.signingBasketFlowData, it.result)
                is OnFailedSigning -> handleSignError(it.exception, it.signingBasketFlowData)
            }.exhaustive
        })

        actionViewModel.routes.observe(viewLifecycleOwner, Observer<SigningNavigation> {
            when (it) {
                is ConfirmationNavigation -> {
                    // navigationData is a pair: second decides whether the success toast appears,
                    // and first is the intent that is started either way.
                    if (it.navigationData.second) {
                        showSuccessToast(it.signingBasketFlowData)
                    }
                    startActivity(it.navigationData.first)
                }
                is ExitNavigation -> startActivity(it.intent)
                is FailureNavigation -> startActivity(it.intent)
                is BackNavigation -> if (it.intent != null) startActivity(it.intent) else requireActivity().finish()
            }.exhaustive
        })
    }

    private fun setupHeaderBar(signingBasketFlowData: SigningFlowHeader, headerLayoutRes: Int) {
        // The event picks the header layout, which is inflated into the sigma_header_border frame
        // and attached to it.
        inflateView(headerLayoutRes, requireView().findViewById<FrameLayout>(R.id.sigma_header_border), true)
        val child = requireView().findViewById<FrameLayout>(R.id.sigma_header_border).getChildAt(0)
        // The cast requires the frame's first child to be a HeaderBarDetailed; any other root type
        // throws ClassCastException.
        headerBar = child as HeaderBarDetailed
        headerBar?.also { header ->
            header.setTitle(getString(R.string.tasklist_title_identification))
            header.setSuperTitle(signingBasketFlowData.footerText)
            // Kept so that setInputEnabled can enable or disable this button later.
            primaryButton = header.findViewById(R.id.header_bar_detailed_primary_button)
            header.setPrimaryActionButtonListener(this@SoftTokenSigningFragment)
            // When the flow needs no authentication, the primary action button is cleared with
            // null.
            if (!signingBasketFlowData.isAuthenticationRequired) {
                header.setPrimaryActionButton(null)
            }
            // isDismissible is passed to configure the language switch, with this fragment
            // registered to receive onLanguageChanged.
            header.configureLanguageSwitch(signingBasketFlowData.isDismissible, this@SoftTokenSigningFragment)
        }
    }

    private fun handleSignError(exception: ServerDataException?, header: SigningFlowHeader) {
        // signingHandler may be null, and then so is the message; showWarningDialog turns a null
        // message into an empty one.
        val errorInfo = header.signingHandler?.createErrorInfo(activity, exception)
        showWarningDialog(errorInfo?.message)
    }

    private fun sendSigningRequest(header: SigningFlowHeader) {
        // Nothing is started here; the router receives FailureFlow, and the routes observer starts
        // whatever navigation it emits.
        actionViewModel.navigate(FailureFlow(header))
    }

    private fun sendDeclineRequest(header: SigningFlowHeader) {
        actionViewModel.navigate(ExitFlow(header))
    }

    private fun sendSignedBasket(header: SigningFlowHeader, result: SigningResult) {
        actionViewModel.navigate(ConfirmationFlow(header, result))
    }

    override fun onLanguageChanged(chosenLanguage: Language) {
        showSigningInstructions(chosenLanguage)
    }

    private fun showSigningInstructions(language: Language) {
        // Both strings are fetched for the chosen language, but only the enter-PIN text is placed
        // in signing_instructions.
        val stringIds = hashSetOf(
                R.string.core_label_enterPin,
                R.string.core_label_infoIdentificationCode
        )
        val strings = LocaleUtils.getLocalizedStrings(activity, language, stringIds, null)
        requireView().findViewById<TextView>(R.id.signing_instructions)
                .setText(strings.get(R.string.core_label_enterPin))
    }

    private fun confirmSigning() {
        signingViewModel.handleUiEvent(UserExitEndFlow(true))
    }

    /**
     * Back is passed on as BackFlow(true); if a BackNavigation comes back, the observer starts its
     * intent, or finishes the activity when that intent is null.
     */
    override fun handleBack() {
        signingViewModel.handleUiEvent(BackFlow(true))
    }

    private fun showExitConfirmation(signingBasketFlowData: SigningFlowHeader) {
        // Request code 101 links this yes/no dialog to onButtonClicked: YES sends PinErrorTwo and
        // then EndFlow, while NO sends PinErrorThree. errorText becomes the message and helpText
        // the title.
        MessageBoxBuilder().apply {
            setButtons(DialogButtonType.YES_NO)
            setMessage(signingBasketFlowData.errorText)
            setTitle(signingBasketFlowData.helpText)
            setCancelable(true)
            show(this@SoftTokenSigningFragment, 101, this@SoftTokenSigningFragment)
        }
    }

    override fun setInputEnabled(enabled: Boolean) {
        // Only the header's primary button follows the enabled state; before the header exists,
        // the safe call does nothing.
        primaryButton?.isEnabled = enabled
    }

    override fun onCancelRequested() {
        // Cancelling passcode entry reopens the biometric prompt with the DIGI_SIGN flow.
        showBiometricsFlow(BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow.DIGI_SIGN)
    }

    override fun loadContent() {
        // The base loadContent runs before the contract is asked to send the response.
        super.loadContent()

        // On success, passcode entry is cancelled before the result goes to the view model. On
        // error, WrongPin5 is sent first, then the passcode is marked failed, then
        // SigningFailed goes out.
        val taskCallback = object : TaskCallback<SigningResult> {
            override fun onResult(result: SigningResult) {
                onPasscodeCancelled()
                // The result's own signItemTypes and the current deviceType are sent along with
                // it.
                signingViewModel.handleUiEvent(SigningState.SigningResult.SuccessfulSigning(result, deviceType, result.signItemTypes))
            }

            override fun onError(error: ServerDataException) {
                // onPasscodeEntered sends WrongPin5 with this error and deviceType, and it does so
                // before the passcode is marked failed.
                onPasscodeEntered(error)
                onPasscodeFailed()
                signingViewModel.handleUiEvent(SigningState.SigningResult.SigningFailed(error))
            }
        }
        // The contract receives this handler together with resultCallback and deviceType in
        // SendSigningResponseSoftToken, and the handler's callback carries the outcome back.
        val handler = FragmentTaskHandler(this, taskCallback)
        signingViewModel.handleUiEvent(SendSigningResponseSoftToken(resultCallback, deviceType, handler))
    }

    private fun showWarningDialog(message: String?) {
        MessageBoxBuilder().apply {
            setButtons(DialogButtonType.OK)
            // The dialog is not cancellable, so it closes through its button; request code 98 then
            // sends EndFlow whichever button was pressed.
            setMessage(message.orEmpty())
                    .setTitle(R.string.core_dialog_titleWarning)
                    .setCancelable(false)
            show(this@SoftTokenSigningFragment, 98, this@SoftTokenSigningFragment)
        }
    }

    /**
     * Reached only from the YES branch of dialog 101, after PinErrorTwo has been sent.
     */
    private fun proceedAfterConfirm() {
        sendConfirmAction()
    }

    private fun sendConfirmAction() {
        signingViewModel.handleUiEvent(EndFlow)
    }

    private fun showSuccessToast(signingBasketFlowData: SigningFlowHeader) {
        // No toast is shown when the header has no title; otherwise the title is shown centred in
        // the toast_success layout for LENGTH_SHORT.
        val message = signingBasketFlowData.title
        if (message != null) {
            val view = inflateView(R.layout.toast_success, null)
            val textView = view.findViewById<View>(R.id.txt_toast) as TextView
            textView.text = message
            with(Toast(activity)) {
                duration = Toast.LENGTH_SHORT
                setGravity(Gravity.CENTER, 0, 0)
                this.view = view
                show()
            }
        }
    }

    override fun onButtonClicked(requestCode: Int, button: DialogButton, extra: Bundle?) {
        when (requestCode) {
            // Any button of dialog 98 ends the flow; dialog 101 acts only on YES or NO, and other
            // codes are ignored.
            98 -> sendConfirmAction()
            101 -> if (DialogButton.YES == button) {
                sendDismissAction()
                proceedAfterConfirm()
            } else if (DialogButton.NO == button) {
                sendCancelAction()
            }
            else -> doNothing()
        }
    }

    override fun onCustom(requestCode: Int) {
        when (requestCode) {
            // Codes 412 and 411 first run handleServerError; every code, these two included, is
            // then forwarded to the contract as CustomActionError with the activity.
            412, 411 -> {
                handleServerError()
            }
        }
        signingViewModel.handleUiEvent(CustomActionError(requireActivity(), requestCode))
    }

    override fun onResumed() {
        // This base-class callback sends PinErrorOne to the contract; it is separate from the
        // onResume override above.
        signingViewModel.handleUiEvent(PinErrorOne)
    }

    private fun onPasscodeEntered(exception: ServerDataException) {
        signingViewModel.handleUiEvent(WrongPin5(exception, deviceType))
    }

    private fun sendCancelAction() {
        signingViewModel.handleUiEvent(PinErrorThree)
    }

    private fun sendDismissAction() {
        signingViewModel.handleUiEvent(PinErrorTwo)
    }

    companion object {

        @JvmStatic
        fun newInstance(arguments: Bundle?): Fragment {
            return SoftTokenSigningFragment().apply { setArguments(arguments) }
        }

        @JvmStatic
        fun createArguments(data: SigningFlowHeader, deviceTypeList: EnumSet<DeviceType>, signingFlowStep: SigningFlowStep?): Bundle {
            val args = Bundle().apply {
                // The header goes under ARG_DATA_KEY and the optional step under ARG_ACTION_KEY,
                // where a null step is stored as null.
                putParcelable("ARG_DATA_KEY", data)
                putParcelable("ARG_ACTION_KEY", signingFlowStep)
            }
            // The device types are written into the same bundle by the base class helper, so the
            // bundle returned holds all three entries.
            PasscodeBaseFragment.putDeviceTypes(args, deviceTypeList)
            return args
        }
    }
}
