/*
 * Runs the document-scan screen of device binding: it starts an NFC scan through the navigator,
 * turns scanner callbacks and button clicks into ScanEvent values for scanViewModel, and renders
 * what the view model sends back. The view model answers through three streams (view state,
 * navigation events, result events), all observed against the view lifecycle. View state drives a
 * content-state view, a success animation, a skip button and whether back presses are intercepted.
 * The RegistrationValue payload from the fragment arguments feeds both the first scan and the
 * instruction-based navigation. onViewCreated fixes the order: start the NFC scan, attach
 * observers, wire the views, then send InitScan.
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.distinctUntilChanged
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.model.DeviceBindingIdnVDocumentData
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.lanlazo.nfc.science.api.models.MrzRecord
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.binding4.ScanFragmentBinding
import util.scope.deviceBindingIdnvScope
import util.event.Event
import util.extensions.doNothing
import util.extensions.exhaustive
import util.loading.mapToNfcDocument
import util.navigation6.NavigationIntent
import util.binding6.NfcScanAction
import util.binding6.IDnVScanErrorResources
import util.binding6.getScanErrorResources
import util.binding6.getVerifyBiometricsErrorResources
import util.action3.ScanEvent
import util.result2.ScanResult
import util.result2.ScanUiState
import util.result2.ServiceState
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ColorSpec
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.theme.usingEmeraldDayNightTheme
import util.ui2.DeviceBindingScanViewModel

internal class MisnapScanFragment : Fragment(), MisnapScanListener {

    /**
     * Resolved from the device binding scope on first access.
     */
    private val documentData: DeviceBindingIdnVDocumentData by deviceBindingIdnvScope().inject()
    /**
     * The view model gets the loading message count, so any loading step it reports is meant to
     * index loadingMessages. With five messages, the valid steps are 0 to 4. Reading
     * loadingMessages calls getString, so the view model must first be touched while the fragment
     * is attached.
     */
    private val scanViewModel: DeviceBindingScanViewModel by viewModel {
        parametersOf(
            documentData,
            loadingMessages.size,
        )
    }

    /**
     * The payload is computed once, with no synchronisation. The first read throws
     * IllegalArgumentException if the arguments or the "navigation_payload" entry are missing. It
     * throws ClassCastException if the payload is some other Parcelable.
     */
    private val registrationData: RegistrationValue by lazy(LazyThreadSafetyMode.NONE) {
        val bundle = requireNotNull(arguments) {
            "Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided"
        }
        requireNotNull(bundle.getParcelable<Parcelable>("navigation_payload")) {
            "Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided"
        } as RegistrationValue
    }

    /**
     * Inflation uses the activity's inflater wrapped in the Emerald day/night theme, not the
     * inflater passed to onCreateView.
     */
    private val binding by viewBinding {
        ScanFragmentBinding.inflate(LayoutInflater.from(requireActivity()).usingEmeraldDayNightTheme())
    }

    /**
     * The navigator is built with this fragment as its MisnapScanListener parameter, which ties it
     * to the three callbacks below.
     */
    private val navigator: DeviceBindingNavigator by inject {
        parametersOf(this as MisnapScanListener)
    }
    /**
     * The callback starts disabled. applyState switches it on only while
     * customHardwareBackBehavior is true, and in that time back presses send Finish instead of the
     * default back handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            scanViewModel.onEvent(ScanEvent.Finish)
        }
    }

    // One message per loading step reported by the view model
    private val loadingMessages: List<String> by lazy {
        listOf(
            getString(R.string.deviceBinding_loadingSelfie_one),
            getString(R.string.deviceBinding_loadingSelfie_two),
            getString(R.string.deviceBinding_loadingSelfie_three),
            getString(R.string.deviceBinding_loadingSelfie_four),
            getString(R.string.deviceBinding_loadingSelfie_five),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createContentView(inflater, container, savedInstanceState)

    /**
     * The string argument is ignored; every capture start sends the same Capture event.
     */
    override fun onCaptureStarted(data: String?) {
        scanViewModel.onEvent(ScanEvent.Capture)
    }

    override fun onImageCaptured(encodedImage: String, mrz: MrzRecord?, hasNfc: Boolean) {
        scanViewModel.onEvent(ScanEvent.MitekScanned(encodedImage, mrz, hasNfc))
    }

    override fun onScanFailed(e: Exception) {
        scanViewModel.onEvent(ScanEvent.MitekScanError(e))
    }

    /**
     * The inflater, container and saved state are unused; the root always comes from the themed
     * binding.
     */
    fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FrameLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The NFC scan starts before anything else. A null binding method is passed on as
        // null. InitScan is sent last, after the observers and the back callback are in place.
        navigator.startNfcScanForDocument(this, registrationData.bindingMethod?.mapToNfcDocument())

        observeViewModel()
        setupViews()
        scanViewModel.onEvent(ScanEvent.InitScan(registrationData))
    }

    private fun setupViews() {
        // This sets the fixed text under the success animation, which plays in the Expired branch
        // of applyStepState.
        binding.successView.messageText.run {
            text = getString(R.string.deviceBinding_loadingSelfie_success)
        }

        binding.skipButton.setOnClickListener {
            scanViewModel.onEvent(ScanEvent.Retry)
        }

        // Registering against viewLifecycleOwner removes the callback when the view is destroyed,
        // so it cannot outlive the binding it depends on.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backPressedCallback,
        )
    }

    private fun observeViewModel() {
        // With distinctUntilChanged, a state equal to the last one is not rendered again, so
        // animations and error screens are not restarted by repeated emissions.
        scanViewModel.getViewState().distinctUntilChanged().observe(viewLifecycleOwner) { state ->
            applyState(state)
        }
        scanViewModel.getNavigationEvents().observe(viewLifecycleOwner) { navigationEvent ->
            showDialog(navigationEvent)
        }
        // Only Empty has an effect, and it closes the whole host activity. LaunchNfcScan and a
        // null result are ignored here.
        scanViewModel.getResultEvents().observe(viewLifecycleOwner) { result ->
            when (result.get()) {
                NfcScanAction.Empty -> activity?.finish()
                is NfcScanAction.LaunchNfcScan -> doNothing()
                null -> doNothing()
            }.exhaustive
        }
    }

    /**
     * Every state updates the skip button and the back callback first, then the scan result picks
     * the content. ScanEmpty and ScanNotSupported share the resource-based error screen. ScanError
     * shows the raw message instead.
     */
    private fun applyState(state: ScanUiState) = with(binding) {
        skipButton.setVisible(state.showErrorSkipButton)
        backPressedCallback.isEnabled = state.customHardwareBackBehavior
        when (val scanState = state.scanState) {
            ScanResult.ScanSuccess -> {
                // Only a successful scan looks at the network state and loading step.
                applyStepState(state.networkState, state.showErrorToolbar, state.loadingStep)
            }

            is ScanResult.ScanError -> {
                showError(scanState.errorMessage)
            }

            ScanResult.ScanEmpty -> {
                showErrorContent(scanState.getScanErrorResources(), state.showErrorToolbar)
            }

            ScanResult.ScanCancelled -> doNothing()

            ScanResult.ScanUnavailable -> navigateByInstructions()
            ScanResult.ScanLoading -> doNothing()
            ScanResult.ScanNotSupported -> {
                showErrorContent(
                    scanState.getScanErrorResources(),
                    state.showErrorToolbar,
                )
            }
        }.exhaustive
    }

    private fun applyStepState(
        serviceState: ServiceState,
        showErrorToolbar: Boolean,
        loadingStep: Int?,
    ) = with(binding) {
        when (serviceState) {
            ServiceState.Loading -> doNothing()
            ServiceState.Offline,
            ServiceState.Locked,
            ServiceState.Denied,
            ServiceState.Maintenance,
            ServiceState.Unknown,
            is ServiceState.ServiceError,
            is ServiceState.ClientError,
            -> {
                showErrorContent(serviceState.getVerifyBiometricsErrorResources(), showErrorToolbar)
            }

            ServiceState.Timeout -> {
                // A null step leaves the title empty. Step 2 shows the third message. A step
                // outside 0 to loadingMessages.size - 1 throws IndexOutOfBoundsException.
                val text = loadingStep?.let { step ->
                    loadingMessages[step]
                } ?: ""
                binding.contentState.showState(
                    ContentState.Loading(
                        background = ColorSpec.ThemeAttribute(R.attr.emeraldBackground),
                        image = ImageSpec.LottieAnimation(
                            rawResId = R.raw.feedback_loadingindicator_loading,
                        ),
                        titleSpec = EmeraldTextViewSpec(
                            text = UiText.PlainText(text),
                            textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle),
                        ),
                        titleAnimationDelay = 0L,
                    ),
                )
                // The loader title is recoloured and refilled directly on the inflated view
                requireView().findViewById<TextView>(R.id.txt_emerald_content_state_loader_title)
                    .setTextColor(
                        resources.getColor(
                            R.color.neutral_50,
                            requireView().context.theme,
                        ),
                    )
                requireView().findViewById<TextView>(R.id.txt_emerald_content_state_loader_title)
                    .text =
                    text
            }

            ServiceState.Expired -> {
                // The content state is cleared first so the success animation is visible; Rescan
                // is sent only after the animation finishes.
                binding.contentState.showEmpty()
                // After the expired state the success animation plays and then asks for a rescan, not a reset.
                binding.successView.animation.playThenInvoke {
                    scanViewModel.onEvent(ScanEvent.Rescan)
                }
            }
        }.exhaustive
    }

    private fun navigateByInstructions() {
        // The check stops a navigator call from being made once the fragment's lifecycle has
        // dropped below CREATED.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            // Each instruction maps to one navigator call with this fragment as origin; a null
            // instruction leaves the screen as it is.
            when (registrationData.instructions) {
                DeviceBindingIdnVInstructions.PASSPORT_MRZ -> navigator.showNfcError(this)
                DeviceBindingIdnVInstructions.ID_FRONT -> navigator.showNfcSuccess(this)
                DeviceBindingIdnVInstructions.ID_BACK -> navigator.onNfcCancel(this)
                DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT -> navigator.onNfcDismiss(this)
                DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK -> navigator.onNfcDismiss(this)
                DeviceBindingIdnVInstructions.PASSPORT_NFC -> {
                    throw NotImplementedError()
                }
                DeviceBindingIdnVInstructions.ID_NFC -> {
                    throw NotImplementedError()
                }
                DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC -> {
                    throw NotImplementedError()
                }
                DeviceBindingIdnVInstructions.SELFIE -> navigator.startNfcScan(this)
                null -> doNothing()
            }.exhaustive
        }
    }

    /**
     * Each navigation event goes through consume, and its intent navigates using this fragment as
     * the starting point.
     */
    private fun showDialog(navigationEvent: Event<NavigationIntent<*>>) {
        navigationEvent.consume {
            it.navigateFrom(this)
        }
    }

    /**
     * The view model's message is shown verbatim. Retry sends Reset. The toolbar close action is
     * always attached here, unlike in showErrorContent.
     */
    private fun showError(message: String) {
        binding.contentState.showErrorWithButton(
            subtitle = UiText.PlainText(message),
            buttonSpec = EmeraldButtonSpec(
                text = UiText.StringResourceText(R.string.core_button_retry),
                onClickAction = { scanViewModel.onEvent(ScanEvent.Reset) },
            ),
            toolbarClosingAction = ::onErrorCloseClick,
        )
    }

    /**
     * Closing an error sends Capture, the same event the scanner sends when a capture starts.
     */
    private fun onErrorCloseClick() {
        scanViewModel.onEvent(ScanEvent.Capture)
    }

    private fun showErrorContent(
        errorResources: IDnVScanErrorResources?,
        showErrorToolbar: Boolean,
    ) = with(binding) {
        // Null resources show nothing, so the content state keeps whatever it last displayed.
        errorResources?.let {
            contentState.showErrorWithButton(
                image = ImageSpec.LottieAnimation(
                    rawResId = errorResources.errorIcon,
                ),
                title = UiText.StringResourceText(stringResId = errorResources.errorTitle),
                subtitle = UiText.StringResourceText(
                    stringResId = errorResources.errorSubtitle,
                    arguments = errorResources.errorCodes,
                ),
                buttonSpec = EmeraldButtonSpec(
                    text = UiText.StringResourceText(stringResId = errorResources.errorButton),
                    onClickAction = { scanViewModel.onEvent(errorResources.buttonDispatchedEvent) },
                ),
                toolbarClosingAction = if (showErrorToolbar) ::onErrorCloseClick else null,
            )
        }
    }

    private fun View.setVisible(isVisible: Boolean) {
        // Hidden views use GONE, so they take no layout space.
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
