package com.calrinor.nl.mobile.payments.modules.qr.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CompoundBarcodeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.event.Event
import util.extensions.exhaustive
import util.completion.CompletionListener
import util.navigation6.NavigationIntent
import util.parcel.BundleHelper
import util.qrscan.action.QrScanCommand
import util.qrscan.event.QrScanEffect
import util.qrflow.QrScanContract
import com.google.zxing.integration.android.IntentIntegrator
import util.scroll.ActiveStateListener
import androidx.appcompat.view.ContextThemeWrapper

/**
 * Fragment that scans QR codes
 */
class QrCodeScannerFragment : Fragment(), BarcodeCallback, CompletionListener, ActiveStateListener {
    companion object {
        /**
         * Creates a new instance with the given arguments.
         */
        fun newInstance(bundle: Bundle?): QrCodeScannerFragment {
            return QrCodeScannerFragment().apply { arguments = bundle }
        }

        /**
         * Function to create arguments of type bundle
         */

        fun createArguments(
            process: QrScanProcess
        ) = Bundle().apply {
            // Same key the error sheet uses for the process.
            BundleHelper.putEnum(this, process, "QR_SCAN_PROCESS")
        }
    }

    private val viewModel: QrScanContract by viewModel()

    /**
     * Fragment life cycle method.
     * @see Fragment.onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Wrapping the context makes the scanner layout inflate with the Emerald DayNight theme
        // whatever the host's theme is.
        val themeInflater =
            inflater.cloneInContext(ContextThemeWrapper(context, R.style.Theme_Emerald_DayNight))
        return themeInflater.inflate(R.layout.qr_code_reader_zxing_fragment, container, false)
    }

    /**
     * Fragment life cycle method.
     * @see Fragment.onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every creation; InitCommand runs only when there is no saved state, so
        // recreation restores rather than restarts.
        viewModel.saveState(savedInstanceState, arguments)
        setupBarcodeView(requireView().findViewById(R.id.qrBarcodeView))
        observeViewModel()
        if (savedInstanceState == null) {
            viewModel.handleEvent(QrScanCommand.InitCommand(arguments))
        }
    }

    /**
     * Configures the barcode view to decode QR codes only
     */
    private fun setupBarcodeView(view: CompoundBarcodeView?) {
        view?.apply {
            // An empty status text hides the barcode view's default prompt.
            setStatusText("")
            viewFinder.setLaserVisibility(false)
            cameraSettings
                .apply {
                    isAutoFocusEnabled = true
                }
            // initializeFromIntent reads the desired formats from this intent, limiting decoding
            // to QR codes.
            val intentIntegrator = IntentIntegrator(activity).apply {
                setDesiredBarcodeFormats("QR_CODE")
            }
            initializeFromIntent(intentIntegrator.createScanIntent())
        }
    }

    /**
     * Fragment life cycle method.
     * @see Fragment.onResume
     */
    override fun onResume() {
        super.onResume()
        viewModel.onScreenClosed()
        requireView().findViewById<CompoundBarcodeView>(R.id.qrBarcodeView).resume()
    }

    /**
     * Fragment life cycle method.
     * @see Fragment.onPause
     */
    override fun onPause() {
        // Pausing before super releases the camera while the fragment is still resumed.
        requireView().findViewById<CompoundBarcodeView>(R.id.qrBarcodeView).pause()
        super.onPause()
    }

    private fun observeViewModel() {
        viewModel.state.observe(
            viewLifecycleOwner
        ) { effect -> handleState(effect) }
        // Continuous mode reports through barcodeResult; onComplete registers this callback again
        // after the sheet closes.
        requireView().findViewById<CompoundBarcodeView>(R.id.qrBarcodeView)
            .decodeContinuous(this)
    }

    /**
     * Always returns true, after asking the QR flow to finish with null arguments.
     */
    override fun isActive(): Boolean {
        viewModel.onConfirm()
        startActivity(
            QrCodeFlowActivity.getIntentToFinishQrFlow(
                requireActivity(),
                null,
                null
            )
        )
        return true
    }

    private fun handleState(effect: QrScanEffect) {
        when (effect) {
            is QrScanEffect.OpenBottomSheetEffect -> {
                showBottomSheet(effect.qrInfo, effect.process)
            }
            is QrScanEffect.OpenErrorScreenEffect -> {
                showDialog(effect.navigationIntent)
            }
        }.exhaustive
    }

    private fun showDialog(event: Event<NavigationIntent<*>>) {
        event.handle {
            it.navigateFromFragment(this)
        }
    }

    private fun showBottomSheet(qrDetails: String, process: QrScanProcess) {
        val bottomSheent = QrCodeErrorBottomSheet.newInstance(
            QrCodeErrorBottomSheet.createArguments(qrDetails, process)
        )
        // Registering this fragment makes dismissal call onComplete, which re-arms decoding.
        bottomSheent.setCompletionListener(this)
        bottomSheent.show(childFragmentManager, "CUSTOM_BOTTOM_SHEET_DIALOG")
    }

    override fun barcodeResult(result: BarcodeResult?) {
        // Null results are ignored; only the decoded text reaches the view model.
        result?.also {
            viewModel.handleEvent(QrScanCommand.OpenBottomSheetCommand(it.text))
        }
    }

    override fun onComplete() {
        // Re-registers for continuous decoding once the error sheet is dismissed.
        requireView().findViewById<CompoundBarcodeView>(R.id.qrBarcodeView)
            .decodeContinuous(this)
    }
}
