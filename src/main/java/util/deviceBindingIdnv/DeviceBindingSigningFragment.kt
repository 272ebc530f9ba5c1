/*
 * Runs the signing step of device binding: it reads a RegistrationValue from the fragment
 * arguments, observes the view model's SigningUiState and sends StartSigning. handleState maps
 * each BindingState to a screen: a loading animation with a step caption, an error layout with a
 * button, a biometric prompt or the success animation. Back presses, error buttons, biometric
 * results and the end of the success animation all go back to the view model, which owns every
 * state change while the fragment only renders.
 */
package util.deviceBindingIdnv

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.BiometricPromptFragment
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricModel
import com.google.android.material.appbar.MaterialToolbar
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import util.binding4.SigningFragmentBinding
import util.binding6.IdnvScreen
import util.binding6.ScreenEvent
import util.binding6.IDnVSigningErrorResources
import util.binding6.getSigningErrorResources
import util.state2.EmeraldButtonSpec
import util.state2.ColorSpec
import util.state2.ImageSpec
import util.state2.UiText
import util.action3.SigningAction
import util.result2.BindingState
import util.result2.SigningUiState
import util.ui2.DeviceBindingSigningViewModel
import util.theme.usingEmeraldTheme
import util.extensions.exhaustive

/**
 * Device binding signing step: shows the loading steps, errors, the biometric prompt and the success view.
 */
internal class DeviceBindingSigningFragment : Fragment(), IdnvScreen {

    /**
     * Created on first access with the number of loading captions (5) as a Koin parameter. Because
     * loadingSteps reads string resources, that first access must come after the fragment is
     * attached. NONE skips locking, so use it from the main thread only.
     */
    val viewModel: DeviceBindingSigningViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel { parametersOf(loadingSteps.size) }
    }

    /**
     * Read once from the "navigation_payload" argument. requireNotNull throws
     * IllegalArgumentException if the bundle or the payload is missing.
     */
    private val payload: Parcelable by lazy(LazyThreadSafetyMode.NONE) {
        val args = requireNotNull(arguments) {
            "Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided"
        }
        requireNotNull(args.getParcelable<Parcelable>("navigation_payload")) {
            "Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided"
        }
    }

    /**
     * Inflated from the activity's inflater wrapped by usingEmeraldTheme, not from the inflater
     * passed to onCreateView.
     */
    private val binding by viewBinding<SigningFragmentBinding> {
        SigningFragmentBinding.inflate(LayoutInflater.from(requireActivity()).usingEmeraldTheme())
    }

    override val rootView: View? = null

    /**
     * Enabled from creation and registered against the view lifecycle, so it is removed with the
     * view. A back press does not pop the fragment; it sends Close to the view model.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.handleEvent(SigningAction.Close)
        }
    }

    /**
     * Indexed by loadingStep in the Idle branch. Its size is given to the view model, so step
     * indices are expected to stay within 0 to 4.
     */
    private val loadingSteps: List<String> by lazy {
        listOf(
            getString(R.string.deviceBinding_loadingSigning_one),
            getString(R.string.deviceBinding_loadingSigning_two),
            getString(R.string.deviceBinding_loadingSigning_three),
            getString(R.string.deviceBinding_loadingSigning_four),
            getString(R.string.deviceBinding_loadingSigning_five)
        )
    }

    override val holder get() = viewModel

    override val toolbar: MaterialToolbar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout = binding.root

    /**
     * StartSigning is sent last, so the observer and the back callback are in place before the
     * view model starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onIdnVFragmentViewCreated(view)
        observeState()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        binding.successView.messageText.text = getString(R.string.deviceBinding_loadingSigning_success)

        viewModel.handleEvent(SigningAction.StartSigning(registrationRequest))
    }

    /**
     * Observes the signing state and renders it.
     */
    private fun observeState() {
        viewModel.getState().observe(viewLifecycleOwner, this::handleState)
    }

    private fun handleState(state: SigningUiState) = with(binding) {
        // True only for Succeeded. It selects feedback_alert over feedback_error and is the only
        // case where the error layout gets a toolbar close action.
        val isServerError = state.networkState is BindingState.Succeeded
        when (val bindingState = state.networkState) {
            is BindingState.ClientError -> renderState(state.networkState.getSigningErrorResources(), isServerError)
            is BindingState.Idle -> {
                // A null step shows an empty caption; step 2 shows the third string.
                val loadingText = state.loadingStep?.let { step -> loadingSteps[step] } ?: ""
                stateLayout.showLoading(
                    background = ColorSpec.ThemeAttribute(R.attr.emeraldBackground),
                    image = ImageSpec.LottieAnimation(
                        rawResId = R.raw.feedback_loadingindicator_loading
                    ),
                    title = UiText.PlainText(loadingText),
                    titleDelay = 0L
                )

                // After showLoading, the title view is looked up by id and given the neutral_50
                // colour and the caption again.
                requireView().findViewById<TextView>(
                    R.id.txt_emerald_content_state_loader_title
                ).setTextColor(resources.getColor(R.color.neutral_50, requireView().context.theme))

                requireView().findViewById<TextView>(
                    R.id.txt_emerald_content_state_loader_title
                ).text = loadingText
            }
            is BindingState.EnableFingerprint -> {
                showBiometricPrompt(bindingState.token)
            }
            // Like ClientError and Succeeded, this renders the error layout from the state's
            // resources; only isServerError tells them apart.
            BindingState.Pending -> renderState(state.networkState.getSigningErrorResources(), isServerError)
            BindingState.Succeeded -> renderState(state.networkState.getSigningErrorResources(), isServerError)
            // Clears the state layout and sends Confirm only from the callback given to the
            // success animation.
            BindingState.Cancelled -> {
                stateLayout.reset()
                successView.animation.playThenInvoke {
                    viewModel.handleEvent(SigningAction.Confirm)
                }
            }
        }.exhaustive
    }

    /**
     * The token from EnableFingerprint is passed through unchanged, and the prompt is hosted in
     * biometric_container.
     */
    private fun showBiometricPrompt(token: String) {
        val biometricModel = BiometricModel(
            title = getString(R.string.fingerprint_dialog_enableReasonTitle),
            description = null,
            negativeButtonText = getString(R.string.core_button_cancel)
        )
        BiometricPromptFragment.showBiometric(
            token = token,
            biometricModel = biometricModel,
            hostFragment = this,
            frameLayoutId = R.id.biometric_container,
            onSuccess = ::onBiometricAuthenticationSucceeded,
            onError = ::onBiometricAuthenticationError
        )
    }

    private fun onBiometricAuthenticationSucceeded() {
        viewModel.handleEvent(SigningAction.Finish)
    }

    /**
     * Every biometric error, whatever its code, sends Idle.
     */
    private fun onBiometricAuthenticationError(errorCode: Int) {
        viewModel.handleEvent(SigningAction.Idle)
    }

    /**
     * Renders nothing when param is null. Otherwise the title, subtitle (formatted with
     * getErrorCodeList()) and button text come from param, and the button sends
     * param.buttonDispatchedEvent.
     */
    private fun renderState(param: IDnVSigningErrorResources?, isError: Boolean) = with(binding) {
        param?.run {
            stateLayout.showErrorWithButton(
                image = ImageSpec.LottieAnimation(
                    rawResId = errorIconRes(isError)
                ),
                title = UiText.StringResourceText(errorTitle),
                subtitle = UiText.StringResourceText(errorSubtitle, getErrorCodeList()),
                buttonSpec = EmeraldButtonSpec(
                    text = UiText.StringResourceText(errorButton),
                    onClickAction = { viewModel.handleEvent(param.buttonDispatchedEvent) }
                ),
                toolbarClosingAction = if (isError) { { onErrorCloseClick() } } else null
            )
        }
    }

    /**
     * A payload of any other Parcelable type throws ClassCastException here.
     */
    private val registrationRequest: RegistrationValue
        get() = payload as RegistrationValue

    /**
     * Sent as SecondaryClick through the nested viewModel's onEvent, not through handleEvent.
     */
    private fun onErrorCloseClick() {
        viewModel.viewModel.onEvent(ScreenEvent.SecondaryClick)
    }

    private fun errorIconRes(isServerError: Boolean) =
        if (isServerError) R.raw.feedback_alert else R.raw.feedback_error
}
