/*
 * Shows a fingerprint consent screen whose content comes from FingerprintAwarenessViewModel's
 * biometrics state, which stateLayout renders as loading, as content or as an error with a retry
 * button. On view creation the fragment wires the two buttons, starts observing the state
 * LiveData, adjusts the scroll position for enlarged fonts and then sends Proceed followed by
 * Dismiss to the view model. Each button sends a Continue action carrying the RegistrationValue
 * from the fragment arguments, and the two differ only in the withBiometrics flag.
 */
package util.deviceBindingIdnv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.google.android.material.appbar.MaterialToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.action3.ContinueAction
import util.state2.EmeraldButtonSpec
import util.state2.ColorSpec
import util.state2.ImageSpec
import util.state2.UiText
import util.binding4.FingerprintAwarenessFragmentBinding
import util.extensions.exhaustive
import util.binding6.HasScanViewModel
import util.binding6.ScreenEvent
import util.binding6.IdnvScreen
import util.result2.BiometricsState
import util.ui2.FingerprintAwarenessViewModel

internal class DeviceBindingIdnvFingerprintAwarenessFragment : Fragment(), IdnvScreen {
    private val binding by viewBinding { FingerprintAwarenessFragmentBinding.inflate(idnVInflater()) }
    val viewModel by viewModel<FingerprintAwarenessViewModel>()
    /**
     * Read on first use from the "navigation_payload" parcelable, and a missing arguments bundle
     * or payload throws IllegalArgumentException. Only the click listeners read it, so a missing
     * payload fails at the first tap rather than when the screen opens. NONE skips locking because
     * those listeners run on the main thread.
     */
    private val registrationData by lazy(LazyThreadSafetyMode.NONE) {
        val bundle = requireNotNull(arguments) {
            "Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided"
        }
        requireNotNull(bundle.getParcelable<RegistrationValue>("navigation_payload")) {
            "Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided"
        }
    }

    override val holder: HasScanViewModel
        get() = viewModel

    override val toolbar: MaterialToolbar
        get() = binding.toolbar

    val closeButton: ImageButton
        get() = binding.close

    override val rootView: View
        get() = closeButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onIdnVFragmentViewCreated(view)
        setupClickListeners()
        observeViewModel()
        scrollForLargeFont()
        viewModel.handleEvent(ContinueAction.Proceed)
        viewModel.handleEvent(ContinueAction.Dismiss)
    }

    private fun observeViewModel() {
        viewModel.getLegalTextState().observe(viewLifecycleOwner) { stage ->
            handleDynamicState(stage)
        }
    }

    private fun handleDynamicState(biometricsState: BiometricsState) {
        // Because the when is the receiver of exhaustive, it is an expression, so the compiler
        // requires a branch for every BiometricsState. Adding a new state breaks the build until
        // this function handles it.
        when (biometricsState) {
            BiometricsState.Prompt -> binding.stateLayout.showLoading(
                ColorSpec.ThemeAttribute(R.attr.emeraldBackground),
                ImageSpec.LottieAnimation(R.raw.feedback_loadingindicator_loading)
            )
            is BiometricsState.Success -> {
                // The texts are bound before showSuccess, so the content is filled in by the time
                // it is shown.
                bindContent(biometricsState)
                binding.stateLayout.showSuccess()
            }
            // Retry sends Dismiss again, which is the same event onViewCreated sends last. Closing
            // from the toolbar instead sends NavigationClick to the inner viewModel.
            BiometricsState.Start -> binding.stateLayout.showErrorWithButton(
                image = ImageSpec.LottieAnimation(R.raw.feedback_alert),
                title = UiText.StringResourceText(R.string.deviceBinding_biometricsConsent_loadingError_title),
                subtitle = UiText.StringResourceText(R.string.deviceBinding_biometricsConsent_loadingError_subtitle),
                buttonSpec = EmeraldButtonSpec(
                    text = UiText.StringResourceText(R.string.deviceBinding_biometricsConsent_loadingError_button),
                    onClickAction = {
                        viewModel.handleEvent(ContinueAction.Dismiss)
                    }
                ),
                toolbarClosingAction = { viewModel.viewModel.onEvent(ScreenEvent.NavigationClick) },
            )
        }.exhaustive
    }

    private fun bindContent(uiState: BiometricsState.Success) {
        binding.bottomTitle.text = uiState.biometricsFingerprintTitle
        binding.bottomHeader.text = uiState.biometricsFingerprintBody
        binding.continueButton.text = uiState.biometricsConsentButton
    }

    private fun setupClickListeners() {
        binding.secondary.setOnClickListener {
            viewModel.handleEvent(ContinueAction.Continue(registrationData, withBiometrics = false))
        }

        binding.continueButton.setOnClickListener {
            viewModel.handleEvent(ContinueAction.Continue(registrationData, withBiometrics = true))
        }
    }

    private fun scrollForLargeFont() {
        with(binding) {
            // Only font scales above 1.0 trigger this scroll. post delays it until after layout,
            // when bottom holds a real value. For example, a bottom of 1600 px scrolls to y = 400.
            if (resources.configuration.fontScale > 1.0f) {
                scrollView.post {
                    scrollView.scrollTo(0, scrollView.bottom / 4)
                }
            }
        }
    }

}
