/*
 * Runs a signing screen where the user confirms with a passcode or with biometrics. onViewCreated
 * links the keypad and passcode input, registers observers on three SigningScreenViewModel
 * LiveData streams, and only then sends the Init action. The events that arrive lock or unlock the
 * input, toggle the app bar, show warning dialogs, launch the biometric prompt or ask for the
 * phone-state permission. User input goes back to that view model as FlowState actions, while the
 * back and close taps go to SigningFlowViewModel instead. Subclasses can replace the layout, the
 * close behaviour and the completion hooks.
 */
package util.signing3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.UnifiedLoginToolbarUiModel
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricModel
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricPromptFragment
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricsTextProvider
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricsPromptTextViewModelImpl
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInputV2
import com.calrinor.nl.mobile.payments.shared.ui.component.pin5.PinViewModelImpl
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.appdynamics.eumagent.runtime.c_2
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import util.flow.FlowEvent
import util.flow.FlowState
import util.scroll.ActiveStateListener
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import util.parcel.BundleHelper
import util.theme.isNightModeOn
import util.theme.usingEmeraldDayNightTheme
import util.binding4.UnifiedLoginSignFragmentBinding
import util.signingflow.SigningFlowEvent
import util.signingflow.SigningFlowViewModel
import util.signingflow.SigningScreenViewModel
import util.snackbar.SnackbarHelper
import java.util.EnumSet
import util.password.SecureCharBuffer

open class UnifiedLoginSigningFragment : Fragment(), View.OnClickListener, PasscodeInputV2.PasscodeListener,
    ButtonDialogFragment.DialogCallback, ActiveStateListener {

    /**
     * The binding is inflated from an inflater built from the activity and themed by
     * usingEmeraldDayNightTheme, not from the inflater passed to onCreateView, so the container
     * given there plays no part.
     */
    val binding by viewBinding {
        UnifiedLoginSignFragmentBinding.inflate(
            LayoutInflater.from(requireActivity()).usingEmeraldDayNightTheme()
        )
    }

    /**
     * LazyThreadSafetyMode.NONE does no locking, so these lazies must be touched from the main
     * thread only; parametersOf(this) passes this fragment to the Koin definition on first access.
     */
    val signingViewModel: SigningScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        get<SigningScreenViewModel> { parametersOf(this) }
    }

    val signingRouter: SigningFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        get<SigningFlowViewModel> { parametersOf(this) }
    }

    /**
     * Maps a BiometricsViewModelFlow to the string resource ids used for the prompt texts and the
     * blocked-biometrics dialog message.
     */
    private val biometricsViewModel: BiometricsTextProvider by lazy(LazyThreadSafetyMode.NONE) {
        get<BiometricsTextProvider>()
    }

    /**
     * Goes through createLayout so a subclass can return a different root; the base version
     * ignores all three arguments and returns the binding root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createLayout(inflater, container, savedInstanceState)
    }

    open fun createLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout = with(binding) {
        root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // The link runs both ways: the keyboard sends key presses to the input, and the input
        // keeps the keyboard so it can drive it.
        keyboard.setOnKeyDownListener(unifiedLoginSigningPasscodeInput)
        unifiedLoginSigningPasscodeInput.keyboard = keyboard

        // The alternative loading animation is set only when the view model reports finished and
        // night mode is on; in every other case the input keeps its default animation.
        if (signingViewModel.isFinished()) {
            if (requireContext().isNightModeOn()) {
                unifiedLoginSigningPasscodeInput.lottieAnimationRes = R.raw.feedback_loadingindicator_loginpin5
            }
        }

        // ViewModelProvider(this) scopes the PIN view model to this fragment, so it lives until
        // the fragment is destroyed and is not shared with other fragments of the activity.
        val pinViewModel = ViewModelProvider(this@UnifiedLoginSigningFragment).get(PinViewModelImpl::class.java)
        unifiedLoginSigningPasscodeInput.bindViewModel(pinViewModel)
        // With this listener set, a finished passcode reaches onPasscodeComplete and a cancel
        // reaches onCancel.
        unifiedLoginSigningPasscodeInput.mListener = this@UnifiedLoginSigningFragment

        unifiedLoginSigningToolbar.apply {
            setNavigationOnClickListener {
                signingRouter.onEvent(SigningFlowEvent.Back)
            }
        }

        observeViewModel()

        // Init carries the fragment arguments (such as the device-type set written by
        // createArguments), the saved state and the resources; the observers above are already
        // registered when it is sent.
        signingViewModel.onEvent(FlowState.ActionState.Init(arguments, savedInstanceState, resources))
    }

    private fun observeViewModel() = with(binding) {

        // Dismissed locks the passcode input and disables the app bar, while Ignored only
        // re-enables the app bar and leaves the input as it is.
        signingViewModel.detailState.observe(viewLifecycleOwner) {
            when (it) {
                is FlowEvent.SkippableEvent.Dismissed -> {
                    unifiedLoginSigningPasscodeInput.lock()
                    unifiedLoginSigningAppBarLayout.setEnabled(false)
                }
                is FlowEvent.SkippableEvent.Ignored -> {
                    unifiedLoginSigningAppBarLayout.setEnabled(true)
                }
                else -> { /* NOOP */ }
            }
        }

        // Only the PIN accessibility update has an effect here: its text becomes the passcode
        // input's content description.
        signingViewModel.alertState.observe(viewLifecycleOwner) {
            when (it) {
                is FlowEvent.AccessibilityEvent2.OnUpdatePin5Accessibility -> {
                    unifiedLoginSigningPasscodeInput.contentDescription = it.description
                }
                else -> {
                    // Noop, UnifiedLoginSigningFragment only cares about updatePin5Accessibility.
                }
            }
        }

        // Main event stream. Failed, Confirmed and Rejected all reset the input through onTimeout,
        // but only Failed unlocks it first, with unlock(true, true), and Confirmed and Rejected
        // set the app bar to opposite states.
        signingViewModel.state.observe(viewLifecycleOwner) {

            when (it) {
                is FlowEvent.BiometricPromptEvent ->
                    handleFingerprintState(it)

                is FlowEvent.FingerprintEvent ->
                    handleDomainState(it)

                is FlowEvent.SimpleEvent.RecoveryEvent ->
                    handleRecoveryEvent(it)

                is FlowEvent.SimpleEvent.Completed -> {
                    onSigningCompleted()
                }

                is FlowEvent.SimpleEvent.Failed -> {
                    unifiedLoginSigningPasscodeInput.unlock(true, true)
                    unifiedLoginSigningPasscodeInput.onTimeout()
                }

                is FlowEvent.SimpleEvent.Confirmed -> {
                    unifiedLoginSigningPasscodeInput.onTimeout()
                    unifiedLoginSigningAppBarLayout.setEnabled(true)
                }

                is FlowEvent.SimpleEvent.Timeout -> {
                    closeScreen()
                }

                is FlowEvent.SimpleEvent.Rejected -> {
                    unifiedLoginSigningPasscodeInput.onTimeout()
                    unifiedLoginSigningAppBarLayout.setEnabled(false)
                }

                is FlowEvent.SimpleEvent.OnSigningRequest -> {
                    // The request goes on only when profile, password and device type are all
                    // present; if any one is null the event is dropped without feedback.
                    if (it.profile != null && it.password != null && it.deviceType != null) {
                        onProfileReady(it.profile, it.password, it.deviceType)
                    }
                }

                is FlowEvent.SimpleEvent.Skipped -> {
                    unifiedLoginSigningPasscodeInput.onTimeout()
                    SnackbarHelper.showSnackbar(
                        requireActivity(),
                        R.string.core_dialog_permissionsPhoneState
                    )
                }

                is FlowEvent.SimpleEvent.Retried -> {
                    // The host activity must implement PermissionGateway, or this cast throws. A
                    // missing PHONE_STATE permission is requested and its result is sent back as
                    // PermissionResult; an already granted permission resumes the flow at once.
                    if (!(requireActivity() as PermissionGateway).checkPermission(requireActivity(), PermissionCode.PHONE_STATE)) {
                        (requireActivity() as PermissionGateway).requestPermission(
                            requireActivity(),
                            PermissionCode.PHONE_STATE,
                            object : PermissionCallback {
                                // The answer is returned with the same request code it was asked
                                // for, so the view model can tell which permission it belongs to.
                                override fun onPermissionResult(requestCode: PermissionCode, result: Boolean) {
                                    signingViewModel.onEvent(FlowState.ActionState.PermissionResult(requestCode, result))
                                }
                            }
                        )

                    } else {
                        signingViewModel.onEvent(FlowState.ActionState.Resumed)
                    }
                }

                else -> {
                    // FlowEvents not relevant to this fragment get ignored here.
                }
            }
        }
    }

    /**
     * Only Recovering and Abandoned change the UI; they unlock with a second argument of false,
     * unlike the Failed case, and reset the input. Any other recovery event does nothing.
     */
    private fun handleRecoveryEvent(event: FlowEvent.SimpleEvent.RecoveryEvent) = with(binding) {
        if (event is FlowEvent.SimpleEvent.RecoveryEvent.Recovering || event is FlowEvent.SimpleEvent.RecoveryEvent.Abandoned) {
            unifiedLoginSigningPasscodeInput.unlock(true, false)
            unifiedLoginSigningPasscodeInput.onTimeout()
        }
    }

    /**
     * Handles FingerprintEvent. Enabled shows a cancelable warning with a single OK button and
     * this fragment as target, so any reply ends in the empty onButtonClicked or onCancelled.
     * Disabled pops the back stack down through the entry named "abnBiometricTag", that entry
     * included. OnBiometricDialogDismissed sets the keypad's custom key from the event and shows
     * the keypad again.
     */
    private fun handleDomainState(event: FlowEvent.FingerprintEvent) = with(binding) {

        when (event) {
            is FlowEvent.FingerprintEvent.Enabled -> {
                MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(
                        getString(R.string.fingerprint_label_blockedDomainStateChange_v2)
                    )
                    .setCancelable(true)
                    .setTitle(
                        getString(R.string.core_dialog_titleWarning)
                    )
                    .show(
                        targetFragment = this@UnifiedLoginSigningFragment,
                        targetTag = 204,
                        target = this@UnifiedLoginSigningFragment
                    )
            }
            is FlowEvent.FingerprintEvent.Disabled -> {
                requireActivity().supportFragmentManager.popBackStack(
                    "abnBiometricTag",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
            is FlowEvent.FingerprintEvent.OnBiometricDialogDismissed -> {
                keyboard.setCustomKeyAvailability(event.fingerprintAvailable)
                keyboard.show()
            }
            else -> { /* NOOP */
            }
        }
    }

    /**
     * Handles BiometricPromptEvent. For Shown, the safe calls mean nothing happens when the
     * fragment is detached or no fragment has the tag, but a fragment under that tag that is not a
     * DialogFragment makes the cast throw.
     */
    private fun handleFingerprintState(event: FlowEvent.BiometricPromptEvent) = with(binding) {
        when (event) {
            is FlowEvent.BiometricPromptEvent.Shown -> {
                val dialogFragment =
                    activity?.supportFragmentManager?.findFragmentByTag("FINGERPRINT_DIALOG_FRAGMENT_TAG") as DialogFragment?
                dialogFragment?.dismiss()
            }
            is FlowEvent.BiometricPromptEvent.ShowFingerPrintDialog -> {
                showBiometricPrompt(event.biometricsViewModelFlow)
            }
            is FlowEvent.BiometricPromptEvent.FingerPrintKeyboardAvailability -> {
                keyboard.setCustomKeyAvailability(event.available)
            }
            is FlowEvent.BiometricPromptEvent.ShowFingerPrintBlockedDialog -> {
                MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(
                        getString(biometricsViewModel.getButtonResId(event.biometricsViewModelFlow))
                    )
                    .setCancelable(true)
                    .setTitle(
                        getString(R.string.core_dialog_titleWarning)
                    )
                    .show(
                        targetFragment = this@UnifiedLoginSigningFragment,
                        targetTag = 204,
                        target = this@UnifiedLoginSigningFragment
                    )
            }
            else -> { /* NOOP */
            }
        }
    }

    /**
     * All three texts come from the provider for the same flow value, and the negative button
     * takes its text from getDescriptionResId. The prompt is placed in R.id.biometric_container
     * with this fragment as host: a success passes a SecureCharBuffer on, and an error passes an
     * int code on.
     */
    protected open fun showBiometricPrompt(biometricsViewModelFlow: BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow) {
        val model = BiometricModel(
            title = getString(biometricsViewModel.getTitleResId(biometricsViewModelFlow)),
            description = getString(biometricsViewModel.getSubtitleResId(biometricsViewModelFlow)),
            negativeButtonText = getString(biometricsViewModel.getDescriptionResId(biometricsViewModelFlow))
        )

        BiometricPromptFragment.show(
            biometricModel = model,
            hostFragment = this,
            holderId = R.id.biometric_container,
            onSuccess = {
                    password: SecureCharBuffer ->
                onBiometricAuthenticationSucceeded(password)
            },
            onError = {
                    error: Int ->
                onBiometricAuthenticationError(error)
            }
        )
    }

    /**
     * Finishes the whole host activity; the safe call makes this do nothing while the fragment is
     * detached.
     */
    open fun closeScreen() {
        activity?.finish()
    }

    /**
     * Sends Closed to the screen view model; subclasses may override this.
     */
    open fun requestRetry() {
        signingViewModel.onEvent(FlowState.ActionState.Closed)
    }

    /**
     * A null title or main icon clears that toolbar value, and the main content description is set
     * from the model the same way. The secondary icon changes only when the model has one, but the
     * close button's content description is always overwritten, so it becomes null when the model
     * has none.
     */
    open fun bindUiModel(uiModel: UnifiedLoginToolbarUiModel) = with(binding) {

        unifiedLoginSigningToolbar.apply {
            title = uiModel.title?.let { resId ->
                getString(resId)
            }

            navigationIcon = uiModel.mainNavigationIcon?.let { drawableId ->
                ContextCompat.getDrawable(context, drawableId)
            }

            setNavigationContentDescription(uiModel.mainNavigationIconDescription?.let {
                getString(it)
            })
        }

        uiModel.secondaryNavigationIcon?.let {
            unifiedLoginSigningCloseButton.setImageResource(it)
        }

        unifiedLoginSigningCloseButton.contentDescription = uiModel.secondaryNavigationIconDescription?.let {
            getString(it)
        }

        c_2.a(unifiedLoginSigningCloseButton, this@UnifiedLoginSigningFragment)
    }

    /**
     * Always answers true, and each call also sends an empty analytics event to the view model, so
     * calling it has a side effect.
     */
    override fun isActive(): Boolean {
        signingViewModel.onEvent(FlowState.AnalyticsState.Empty)
        return true
    }

    /**
     * The passcode buffer is passed to the view model as is; this fragment keeps no reference to
     * it.
     */
    override fun onPasscodeComplete(passcode: SecureCharBuffer) {
        signingViewModel.onEvent(FlowState.ActionState.PasscodeComplete(passcode))
    }

    /**
     * Cancelling the passcode input does not close the screen; it asks the view model to show the
     * fingerprint dialog.
     */
    override fun onCancel() {
        signingViewModel.onEvent(FlowState.ActionState.ShowFingerPrintDialog())
    }

    /**
     * Empty, so the OK and cancel replies of the warning dialogs shown above have no effect here.
     */
    override fun onButtonClicked(requestCode: Int, clickedButton: DialogButton?, data: Bundle?) {
    }

    override fun onCancelled(requestCode: Int) {
    }

    /**
     * The loading animation starts before the event is sent, so the input shows progress while the
     * view model handles the biometric password.
     */
    private fun onBiometricAuthenticationSucceeded(password: SecureCharBuffer) {
        binding.unifiedLoginSigningPasscodeInput.showLoadingAnimation()
        signingViewModel.onEvent(FlowState.ActionState.BiometricAuthenticationSucceeded(password))
    }

    private fun onBiometricAuthenticationError(errorCode: Int) {
        signingViewModel.onEvent(FlowState.ActionState.BiometricAuthenticationError(errorCode))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hooks that subclasses override; the base class does nothing when signing completes or a
     * profile is ready.
     */
    open fun onSigningCompleted() {}

    open fun onProfileReady(profile: UserProfile, passcode: SecureCharBuffer, deviceType: DeviceType) {}

    /**
     * Only the close button's id is handled and sent as Close to the flow view model; clicks on
     * any other view are ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.unified_login_signing_close_button) { signingRouter.onEvent(SigningFlowEvent.Close) }
    }

    companion object {

        /**
         * Adds the device-type set to the given bundle under "ARG_DEVICE_TYPE_KEY" and returns
         * that same bundle, changed, not a copy.
         */
        fun createArguments(args: Bundle, deviceTypes: EnumSet<DeviceType>?): Bundle {
            BundleHelper.putEnumSet(args, deviceTypes, "ARG_DEVICE_TYPE_KEY")
            return args
        }
    }
}
