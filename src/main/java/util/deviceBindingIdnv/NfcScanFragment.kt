/*
 * Runs the NFC document-scan step of device binding: it turns view setup, button taps, back
 * presses and scanner callbacks into ScanEvents for DeviceBindingScanViewModel, and draws the view
 * model's ScanUiState into a content-state view. Observers are attached before InitScan is sent,
 * so the state and events that answer it reach the view. A result event either finishes the host
 * activity or starts the NFC scanner with an MRZ record and document type. The scanner then
 * reports back through the NfcScanCallback methods, and each of them sends another event into the
 * same view model.
 */
package util.deviceBindingIdnv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.model.DeviceBindingIdnVDocumentData
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcDocumentType
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcResult
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcScanCallback
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcScanErrorTypes
import com.lanlazo.nfc.science.api.models.MrzRecord
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.action3.ScanEvent
import util.binding4.NfcScanFragmentBinding
import util.binding6.NfcScanAction
import util.binding6.IDnVScanErrorResources
import util.binding6.getScanErrorResources
import util.binding6.getVerifyDocumentErrorResources
import util.event.Event
import util.extensions.doNothing
import util.extensions.exhaustive
import util.navigation6.NavigationIntent
import util.result2.ScanResult
import util.result2.ScanUiState
import util.result2.ServiceState
import util.scope.deviceBindingIdnvScope
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ColorSpec
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.theme.usingEmeraldDayNightTheme
import util.ui2.DeviceBindingScanViewModel

@Suppress("TooManyFunctions")
internal class NfcScanFragment : Fragment(), NfcScanCallback {

    // region Koin dependencies

    private val viewModel: DeviceBindingScanViewModel by viewModel(parameters = {
        parametersOf(
            documentData,
            loadingSteps.size
        )
    })
    /**
     * Starts the NFC reader UI inside this fragment; used only by startNfcScan.
     */
    private val nfcScanner: NfcScanner by inject()

    /**
     * Read by the view model's parameter lambda, so it is resolved from the device-binding scope
     * when the view model is first created.
     */
    private val documentData: DeviceBindingIdnVDocumentData by deviceBindingIdnvScope().inject()

    /**
     * Resolved on first use in onViewCreated; it throws IllegalArgumentException when the
     * arguments bundle is missing and also when it has no "navigation_payload" parcelable.
     */
    private val registrationData: RegistrationValue by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(arguments) {
            "Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided"
        }.getParcelable<RegistrationValue>("navigation_payload")
            ?: throw IllegalArgumentException("Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided")
    }
    // endregion

    // region Binding
    private val binding by viewBinding {
        // Inflates through the activity's inflater wrapped with the Emerald day/night theme, not
        // through the inflater passed to onCreateView, so the layout gets that theme.
        NfcScanFragmentBinding.inflate(
            LayoutInflater.from(requireActivity()).usingEmeraldDayNightTheme()
        )
    }
    // endregion

    // region Fragment lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    /**
     * Observers come first so that anything the view model emits in reply to InitScan is rendered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel()
        setupViews()

        viewModel.onEvent(ScanEvent.InitScan(registrationData))
    }
    // endregion

    private fun setupViews() {
        // Set once here; the success view's animation is played later in the Expired branch of
        // renderContent.
        binding.successView.messageText.text =
            getString(R.string.deviceBinding_loadingNFC_success)

        // Sends Retry; the button is shown or hidden on every state by renderState via
        // showErrorSkipButton.
        binding.skipButton.setOnClickListener {
            viewModel.onEvent(ScanEvent.Retry)
        }

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed; it
        // only intercepts back presses while renderState has enabled it.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backCallback
        )
    }

    // region State observers
    private fun observeViewModel() {
        // distinctUntilChanged drops a state equal to the previous one, so renderState runs only
        // when the state actually changes.
        viewModel.getViewState().distinctUntilChanged().observe(viewLifecycleOwner) { state: ScanUiState ->
            renderState(state)
        }
        viewModel.getNavigationEvents().observe(viewLifecycleOwner) { intent ->
            showDialogs(intent)
        }

        viewModel.getResultEvents().observe(viewLifecycleOwner) { event ->
            handleFinalResult(event)
        }
    }

    /**
     * Event content that comes back as null is ignored; otherwise the action decides between
     * finishing the host activity and launching the NFC scan.
     */
    private fun handleFinalResult(event: Event<NfcScanAction>) {
        when (val action = event.getContent()) {
            null -> doNothing()
            NfcScanAction.Empty -> activity?.finish()
            is NfcScanAction.LaunchNfcScan -> startNfcScan(action.mrz, action.selectedIdDocument)
        }.exhaustive
    }

    private fun renderState(state: ScanUiState) {
        binding.skipButton.visibility(state.showErrorSkipButton)
        // When disabled, back presses fall through to the activity's default handling instead of
        // sending Finish.
        backCallback.isEnabled = state.customHardwareBackBehavior

        // Scan errors and unsupported devices show the error screen; only a successful scan goes
        // on to the network state, and the remaining scan states leave the view unchanged.
        when (val scanState: ScanResult = state.scanState) {
            is ScanResult.ScanError,
            ScanResult.ScanNotSupported -> showError(
                scanState.getScanErrorResources(),
                state.showErrorToolbar,
            )
            ScanResult.ScanSuccess -> {
                renderContent(state.networkState, state.showErrorToolbar, state.loadingStep)
            }

            ScanResult.ScanLoading,
            ScanResult.ScanEmpty,
            ScanResult.ScanUnavailable,
            ScanResult.ScanCancelled,
            -> binding.doNothing()
        }.exhaustive
    }

    private fun renderContent(
        networkState: ServiceState,
        showErrorToolbar: Boolean,
        loadingStep: Int?
    ) {
        when (networkState) {
            ServiceState.Loading -> binding.doNothing()
            // Loading-step text: loadingStep indexes the five-entry loadingSteps list, so 2 shows
            // the third string and null leaves the text empty; the view model is told the list
            // size when it is created.
            ServiceState.Timeout -> {
                var loadingText = ""
                if (loadingStep != null) {
                    loadingText = loadingSteps[loadingStep]
                }

                binding.contentState.showState(
                    ContentState.Loading(
                        background = ColorSpec.ThemeAttribute(R.attr.emeraldBackground),
                        image = ImageSpec.LottieAnimation(R.raw.feedback_loadingindicator_loading),
                        titleSpec = EmeraldTextViewSpec(
                            text = UiText.StringResourceText(R.string.deviceBinding_finalVerification_loading),
                            textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle)
                        ),
                        titleAnimationDelay = 0L,
                    )
                )
                // Runs after showState, which applies titleSpec's text and colour; these lines
                // then replace them with the neutral colour and the step text by finding the
                // loader title view by id.
                requireView().findViewById<TextView>(R.id.txt_emerald_content_state_loader_title)
                    .setTextColor(
                        resources.getColor(
                            R.color.neutral_50,
                            requireView().context.theme
                        )
                    )
                requireView().findViewById<TextView>(R.id.txt_emerald_content_state_loader_title).text =
                    loadingText
            }
            // Clears the content state, plays the success animation, and sends Rescan only after
            // the animation finishes.
            ServiceState.Expired -> {
                binding.contentState.showEmpty()
                binding.successView.animation.playThenInvoke {
                    viewModel.onEvent(ScanEvent.Rescan)
                }
            }

            is ServiceState.Offline,
            is ServiceState.Unknown,
            is ServiceState.ServiceError,
            is ServiceState.Locked,
            is ServiceState.Denied,
            is ServiceState.ClientError -> {
                // Every listed service failure is mapped to verify-document error resources rather
                // than scan error resources.
                showError(
                    networkState.getVerifyDocumentErrorResources(),
                    showErrorToolbar,
                )
            }
            // Maintenance leaves whatever is currently shown.
            ServiceState.Maintenance,
            -> binding.doNothing()
        }.exhaustive
    }

    // endregion

    private fun showError(resources: IDnVScanErrorResources?, showToolbar: Boolean) {
        // A null resources value shows nothing; the error button sends the event chosen by the
        // resources, and a toolbar close action is attached only when showToolbar is true.
        resources?.let { nfcScanErrorResources ->
            binding.contentState.showErrorWithButton(
                image = ImageSpec.LottieAnimation(nfcScanErrorResources.errorIcon),
                title = UiText.StringResourceText(nfcScanErrorResources.errorTitle),
                subtitle = UiText.StringResourceText(
                    nfcScanErrorResources.errorSubtitle,
                    nfcScanErrorResources.errorCodes
                ),
                buttonSpec = EmeraldButtonSpec(
                    UiText.StringResourceText(nfcScanErrorResources.errorButton),
                    onClickAction = {
                        viewModel.onEvent(nfcScanErrorResources.buttonDispatchedEvent)
                    }),
                toolbarClosingAction = if (showToolbar) {
                    ::onErrorCloseClick
                } else {
                    null
                }
            )
        }
    }

    /**
     * The navigation runs only through ifNotHandled on the event, with this fragment as the
     * origin.
     */
    private fun showDialogs(event: Event<NavigationIntent<*>>) {
        event.ifNotHandled { intent ->
            intent.navigateFrom(this)
        }
    }

    /**
     * Constructed disabled; renderState turns it on from customHardwareBackBehavior.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.onEvent(ScanEvent.Finish)
        }
    }

    // region NFC scan logic
    override fun onScanCancelled() {
        // A cancelled NFC scan sends Capture, the same event as closing the error toolbar.
        viewModel.onEvent(ScanEvent.Capture)
    }

    /**
     * Hands the whole scanner result to the view model, which decides the next state.
     */
    override fun onSuccess(nfcResult: NfcResult) {
        viewModel.onEvent(ScanEvent.NfcScanned(nfcResult))
    }

    /**
     * The scanner's error type is passed on unchanged for the view model to map.
     */
    override fun onError(scanErrorTypes: NfcScanErrorTypes) {
        viewModel.onEvent(ScanEvent.NfcScanError(scanErrorTypes))
    }

    /**
     * This fragment is both the host the scanner UI is placed in, inside nfc_fragment_container,
     * and the callback that receives its outcome.
     */
    private fun startNfcScan(mrzRecord: MrzRecord, selectedIdnV: NfcDocumentType) {
        nfcScanner.launchNfcScan(
            mrzRecord,
            selectedIdnV,
            this@NfcScanFragment,
            R.id.nfc_fragment_container,
            this@NfcScanFragment
        )
    }
    // endregion

    // region Misc

    private fun View.visibility(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Lazy because getString needs an attached context; it is first read when the view model is
     * created, which happens during onViewCreated.
     */
    private val loadingSteps by lazy {
        listOf(
            getString(R.string.deviceBinding_loadingNFC_one),
            getString(R.string.deviceBinding_loadingNFC_two),
            getString(R.string.deviceBinding_loadingNFC_three),
            getString(R.string.deviceBinding_loadingNFC_four),
            getString(R.string.deviceBinding_loadingNFC_five)
        )
    }

    /**
     * Closing the error toolbar sends Capture, the same event that a cancelled scan sends.
     */
    private fun onErrorCloseClick() {
        viewModel.onEvent(ScanEvent.Capture)
    }
    // endregion
}
