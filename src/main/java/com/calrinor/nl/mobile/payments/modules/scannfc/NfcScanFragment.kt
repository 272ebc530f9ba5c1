/*
 * Runs one NFC document read screen. It resolves the MRZ and document type from its arguments,
 * starts the scan controller on resume, and turns the controller's read-state, result and error
 * streams into a progress bar, an animated icon and instruction text. Progress runs in tenths of a
 * percent up to 1000, and a read result is reported only once the bar reaches 1000: either at
 * once, or later from the animator's update listener after the result was stored. Every outcome is
 * sent as a parcelable under one request key through the fragment result API, and the companion's
 * attachTo turns it into NfcScanCallback calls.
 */
package com.calrinor.nl.mobile.payments.modules.scannfc

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcDocumentType
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcScanCallback
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcScanErrorTypes
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcScanResult
import com.lanlazo.misnap.utils.b
import com.lanlazo.nfc.science.api.DocTypeMatcher
import com.lanlazo.nfc.science.api.models.DataReadStep
import com.lanlazo.nfc.science.api.models.MrzRecord
import com.lanlazo.nfc.science.api.models.NfcResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import util.nfcresult.toNfcResult
import util.graphics.ScanAnimationDrawable
import util.bas.ReadState
import util.bas.ReadStep
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.qualifier
import util.binding4.NfcScanBinding
import util.deviceBindingIdnv.DeviceBindingIdnvScanBottomSheetFragment
import util.drawable.ResourceCompat
import util.extensions.launch
import util.extensions.show
import util.extensions.showIf
import util.extensions.withArguments
import util.scroll.ActiveStateListener
import util.theme.usingEmeraldDayNightTheme

internal class NfcScanFragment : Fragment(), ActiveStateListener {

    /**
     * Inflates from the activity's inflater wrapped with the day/night theme, so the container
     * passed to onCreateView is never used as a parent.
     */
    private val binding by viewBinding {
        NfcScanBinding.inflate(LayoutInflater.from(requireActivity()).usingEmeraldDayNightTheme())
    }
    /**
     * Resolved once in onCreate, then used on every resume, pause, error and cancel.
     */
    private lateinit var nfcScanner: NfcScanController
    /**
     * Holds a read result that arrived before the bar reached 1000, so the animator can report it
     * when the bar fills.
     */
    private var nfcResult: NfcResult? = null
    private lateinit var mrz: MrzRecord
    /**
     * Reassigned on each onResume and released on each onPause, so those two calls must stay
     * paired.
     */
    private lateinit var wakeLock: PowerManager.WakeLock
    private lateinit var nfcDocType: DocTypeMatcher
    /**
     * The most recent progress animation, which stopAnimations detaches and cancels.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Pending delayed callback from showAnimationIcon; it is cancelled before a new one starts, on
     * cancel, and when the view is destroyed.
     */
    private var completionJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return binding.rootLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scope lives only for this method: the arguments and controller are resolved from it,
        // the scope is closed at the end, and the fields keep the resolved objects.
        val scope = getKoin().createScope("", qualifier("NFC_SCAN_SCOPE"))
        val args = scope.get<NfcFragmentArgs>(NfcFragmentArgs::class, null) { parametersOf(arguments) }
        mrz = args.mrz
        val documentType = args.documentType
        // The controller receives the document type inside a JSON configuration under the
        // "MiSnapDocumentType" key.
        val configuration = JSONObject().apply {
            put("MiSnapDocumentType", documentType)
        }
        nfcScanner = scope.get(NfcScanController::class, null) {
            parametersOf(requireContext(), configuration)
        }
        nfcDocType = DocTypeMatcher(documentType)
        scope.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupListeners()
        setupNavigation()
        // Each later target is a percent scaled by ten against the max of 1000 set on the next
        // line.
        animateProgress(0)
        binding.progressBar.max = 1000
    }

    private fun setupListeners() {
        setProgressVisible(false)
        setHelpButtonVisible(true)
        binding.helpButton.setOnClickListener { showHelpSheet() }
    }

    private fun setupNavigation() {
        // isActive serves as the cancel action. Both close paths stop the scan and send a
        // Cancelled result, and its returned false is ignored here.
        binding.closeButton.setOnClickListener { isActive() }
        binding.toolbar.setNavigationOnClickListener { isActive() }
    }

    private fun setHelpButtonVisible(visible: Boolean) {
        binding.helpButton.showIf(true) { visible }
    }

    private fun showHelpSheet() {
        DeviceBindingIdnvScanBottomSheetFragment().show(
            parentFragmentManager,
            "HELP_SCAN_BOTTOM_SHEET_DIALOG"
        )
    }

    override fun onResume() {
        super.onResume()
        // Each resume resets the icon to the searching animation, then starts a scan with the
        // stored MRZ.
        showSearching()
        b.keepScreenOn(requireActivity().window, true)
        val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.run {
            // The partial wake lock is held from resume until onPause releases it.
            newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NfcReadFragment::NfcWakelockTag").apply {
                acquire()
            }
        }
        nfcScanner.startScan(requireActivity(), mrz)
    }

    override fun onPause() {
        super.onPause()
        wakeLock.release()
        b.keepScreenOn(requireActivity().window, false)
        stopAnimations()
        // The same controller call is made on pause, on error and on cancel.
        nfcScanner.launchScan(requireActivity())
    }

    private fun observeViewModel() {
        nfcScanner.result.observe(viewLifecycleOwner) { nfcEvent ->
            nfcEvent?.let { onNfcEvent(it) }
        }
        // State carries the read result, and the bar's current value decides whether success is
        // shown now or deferred.
        nfcScanner.state.observe(viewLifecycleOwner) { nfcResult ->
            nfcResult?.let {
                // If the Initial event has already animated the bar to 1000, the result goes
                // straight to onNfcSuccess. If the bar is at 750, the result is stored and the
                // animator's listener reports it when the bar reaches 1000.
                if (binding.progressBar.progress == 1000) {
                    onNfcSuccess(it)
                } else {
                    this.nfcResult = it
                }
            }
        }
        nfcScanner.error.observe(viewLifecycleOwner) { error ->
            error?.let { onNfcError(error) }
        }
    }

    private fun dismissSelf() {
        val parentFragmentManager = parentFragmentManager
        // Removes the fragment only if the parent manager still lists it and it is added, so a
        // dismissal after removal does nothing.
        val self = parentFragmentManager.fragments.firstOrNull { it == this }

        if (self != null && self.isAdded) {
            parentFragmentManager.beginTransaction().remove(self).commit()
        }
    }

    /**
     * Maps read states to bar targets: Ready switches to the reading UI at 0, Done goes to 25, the
     * CARD_HOLDER_DETAILS step to 50, the CARD_HOLDER_PHOTO step to 75, and Initial to 100. Other
     * steps leave the bar as it is.
     */
    fun onNfcEvent(nfcEvent: ReadState) {
        when {
            nfcEvent == ReadState.Ready -> {
                showReading()
            }
            nfcEvent == ReadState.Done -> {
                animateProgress(25)
            }
            nfcEvent is ReadState.Stepping -> when {
                nfcEvent.dataReadStep == DataReadStep.CARD_HOLDER_DETAILS -> animateProgress(50)
                nfcEvent.dataReadStep == DataReadStep.CARD_HOLDER_PHOTO -> animateProgress(75)
                else -> {}
            }
            nfcEvent is ReadState.Initial -> {
                animateProgress(100)
                // Success state will be submitted after the animation is complete
            }
        }
    }

    /**
     * The success animation plays first. The result is sent two seconds later through
     * showAnimationIcon's delayed callback, and sending it removes the fragment.
     */
    fun onNfcSuccess(result: NfcResult) {
        showAnimationIcon(
            NfcAnimationResolver.getAnimationResId(
                requireContext(),
                nfcDocType,
                mrz,
                NfcAnimationStage.SUCCESS
            )
        ) { sendSuccessResult(result) }
    }

    fun onNfcError(error: ReadStep) {
        // The scan is handed to launchScan and the bar is animated back to 0 before the error is
        // mapped.
        nfcScanner.launchScan(requireActivity())
        showAnimationIcon(
            NfcAnimationResolver.getAnimationResId(
                requireContext(),
                nfcDocType,
                mrz,
                NfcAnimationStage.FAILURE
            )
        )
        binding.scanInstructions.show()
        animateProgress(0)

        // Finished sends the no-NFC error. Failed keeps the fragment open and shows a dialog
        // instead of sending a result. Cancelled and every other step send the invalid-credentials
        // error.
        when (error) {
            ReadStep.Terminal.Finished -> sendErrorResult(NfcScanErrorTypes.RESULT_ERROR_DEVICE_DOES_NOT_SUPPORT_NFC)
            ReadStep.Terminal.Failed -> showEnableNfcDialog()
            ReadStep.Active.Cancelled -> sendErrorResult(NfcScanErrorTypes.RESULT_ERROR_INVALID_CREDENTIALS)
            else -> sendErrorResult(NfcScanErrorTypes.RESULT_ERROR_INVALID_CREDENTIALS)
        }
    }

    /**
     * The positive button hands a settings Intent to the launch extension; the negative button
     * only closes the dialog.
     */
    private fun showEnableNfcDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.deviceBinding_enableNFC_description)
            .setPositiveButton(R.string.deviceBinding_enableNFC_yes) { _, _ ->
                launch {
                    Intent(Settings.ACTION_NFC_SETTINGS)
                }
            }
            .setNegativeButton(R.string.deviceBinding_enableNFC_no) { _, _ -> }
            .create()
            .show()
    }

    private fun showSearching() {
        showAnimationIcon(
            NfcAnimationResolver.getAnimationResId(
                requireContext(),
                nfcDocType,
                mrz,
                NfcAnimationStage.SEARCHING
            )
        )
        binding.scanInstructions.show()
    }

    /**
     * Listeners are removed before cancel, so nothing reacts to the stopped animation. The icon
     * drawable is then reset, but only if it is a ScanAnimationDrawable.
     */
    private fun stopAnimations() {
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        (binding.scanAnimation.drawable as? ScanAnimationDrawable)?.reset()
    }

    /**
     * Entering the reading state shows the bar and percentage, hides help, resets progress to 0,
     * and swaps the text and icon to their reading variants.
     */
    private fun showReading() {
        setProgressVisible(true)
        setHelpButtonVisible(false)
        animateProgress(0)
        binding.scanInstructions.show()
        binding.scanInstructions.text = getString(R.string.deviceBinding_NFCReader_readingAndroid)
        showAnimationIcon(
            NfcAnimationResolver.getAnimationResId(
                requireContext(),
                nfcDocType,
                mrz,
                NfcAnimationStage.READING
            )
        )
    }

    /**
     * Each call builds a new animator from the current bar value to percent times ten, and
     * setAutoCancel lets it cancel an older animator on the same property. For example, at 250,
     * animateProgress(50) runs from 250 to 500 over 1500 ms.
     */
    private fun animateProgress(percent: Int) {
        animator = ObjectAnimator.ofInt(
            binding.progressBar,
            "progress",
            binding.progressBar.progress,
            percent * 10
        ).apply {
            duration = 1500L
            setAutoCancel(true)
            interpolator = LinearInterpolator()

            addUpdateListener {
                // Text and success are touched only while the fragment is resumed, so updates that
                // arrive while it is paused are skipped.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Integer division turns tenths into a whole percent; for example, 755 is
                    // shown as "75%".
                    val value = "${(it.animatedValue as Int) / 10}%"
                    val accValue = getString(R.string.acc_deviceBinding_NFCReader_readingAndroid, value)

                    binding.scanPercentage.text = value
                    binding.scanPercentage.contentDescription = accValue
                    // Reaching 1000 reports the stored result, if there is one. With no stored
                    // result yet, the state observer handles success when the result arrives.
                    if (it.animatedValue == 1000) {
                        nfcResult?.let(::onNfcSuccess)
                    }
                }
            }
            start()
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progressBar.showIf(true) { visible }
        binding.scanPercentage.showIf(true) { visible }
    }

    /**
     * A new icon is set only when the resource is non-zero and differs from the id kept in the
     * view's tag, so repeated calls for the same stage do not restart its animation.
     */
    private fun showAnimationIcon(
        @DrawableRes iconRes: Int,
        onComplete: (() -> Unit)? = null
    ) {
        if (iconRes != 0 && (binding.scanAnimation.tag !is Int || iconRes != binding.scanAnimation.tag)) {
            // If the resource cannot be built as a ScanAnimationDrawable, it is shown as a plain
            // drawable instead.
            ScanAnimationDrawable.create(requireContext(), iconRes)?.let {
                binding.scanAnimation.setImageDrawable(it)
                it.start()
            } ?: run {
                binding.scanAnimation.setImageDrawable(
                    ResourceCompat.getDrawable(requireContext(), iconRes)
                )
            }
        }
        // Only the latest onComplete runs: the previous job is cancelled, and the new one fires
        // after 2000 ms on the main thread.
        onComplete?.let {
            completionJob?.cancel()
            completionJob = MainScope().launch {
                delay(2000L)
                it()
            }
        }
        // The tag is written even for 0, which clears the cached id, so the next non-zero id is
        // drawn again.
        binding.scanAnimation.apply { tag = iconRes }
    }

    /**
     * Cancels any pending delayed result, stops animations and the scan, then sends Cancelled; the
     * fragment is not removed here.
     */
    override fun isActive(): Boolean {
        completionJob?.cancel()
        stopAnimations()
        nfcScanner.launchScan(requireActivity())
        sendCancelResult()
        return false
    }

    private fun sendCancelResult() {
        val bundle = Bundle().apply {
            putParcelable("NFC_SCAN_TOKEN_KEY", NfcScanResult.Cancelled)
        }
        setFragmentResult("NFC_SCAN_REQUEST_KEY", bundle)
    }

    /**
     * Converts the library result with toNfcResult before wrapping it, and removes the fragment
     * once the result is set.
     */
    private fun sendSuccessResult(result: NfcResult) {
        val bundle = Bundle().apply {
            putParcelable(
                "NFC_SCAN_TOKEN_KEY",
                NfcScanResult.Success(result.toNfcResult())
            )
        }
        setFragmentResult("NFC_SCAN_REQUEST_KEY", bundle)
        dismissSelf()
    }

    private fun sendErrorResult(types: NfcScanErrorTypes) {
        val bundle = Bundle().apply {
            putParcelable(
                "NFC_SCAN_TOKEN_KEY",
                NfcScanResult.Error(types)
            )
        }
        setFragmentResult("NFC_SCAN_REQUEST_KEY", bundle)
        dismissSelf()
    }

    /**
     * Cancels the delayed callback so it cannot send a result or touch the binding after the view
     * is gone.
     */
    override fun onDestroyView() {
        completionJob?.cancel()
        super.onDestroyView()
    }

    internal companion object {

        /**
         * Puts the fragment into containerId in the host's child manager and listens on that same
         * manager, because setFragmentResult posts to the fragment's parent manager.
         */
        fun attachTo(
            mrz: MrzRecord,
            selectedIdDocument: NfcDocumentType,
            hostFragment: Fragment,
            containerId: Int,
            nfcScanResultHandler: NfcScanCallback
        ) {
            val nfcFragment = NfcScanFragment().withArguments(
                NfcFragmentArgs.createArguments(mrz, selectedIdDocument)
            )
            hostFragment.childFragmentManager.beginTransaction()
                .replace(containerId, nfcFragment).commit()

            // The listener is tied to the host's lifecycle, and a null or unknown parcelable is
            // ignored.
            hostFragment.childFragmentManager.setFragmentResultListener(
                "NFC_SCAN_REQUEST_KEY",
                hostFragment
            ) { requestKey, bundle ->
                if (requestKey == "NFC_SCAN_REQUEST_KEY") {
                    val result = bundle.getParcelable<NfcScanResult>("NFC_SCAN_TOKEN_KEY")

                    // Dispatches on the result subtype, so each result reaches exactly one
                    // callback method.
                    if (result is NfcScanResult.Success) {
                        nfcScanResultHandler.onSuccess(result.result)
                    } else if (result is NfcScanResult.Error) {
                        nfcScanResultHandler.onError(result.scanErrorTypes)
                    } else if (result is NfcScanResult.Cancelled) {
                        nfcScanResultHandler.onScanCancelled()
                    }
                }
            }
        }
    }
}
