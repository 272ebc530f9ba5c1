/*
 * Shows feedback for a scanned QR code as a bottom sheet whose content is built only once the view
 * model reports what to show. On creation it hands its saved state and arguments to the view
 * model, subscribes to scan results and navigation events, and asks for initialization only on
 * first creation. A populate event inflates the layout and fills the title, subtitle, icon,
 * accessibility focus and buttons. The primary button asks the view model for navigation, which
 * comes back as an event routed to fragment navigation, the QR flow activity or a browser. On
 * dismiss, the registered listener is told first and the view model then gets an empty action.
 */
package com.calrinor.nl.mobile.payments.modules.qr.ui.fragment

import android.os.Bundle
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess
import com.airbnb.lottie.LottieAnimationView
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.event.Event
import util.extensions.exhaustive
import util.extensions.openUrlSafely
import util.extensions.setVisibleOrGone
import util.completion.CompletionListener
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.parcel.BundleHelper
import util.qrscan.action.QrScanAction
import util.qrscan.event.QrScanNavigationEvent
import util.qrscan.event.QrScanUiEvent
import util.qrscan.feedback.FeedbackResources
import util.qrflow.QRBottomSheetViewModel
import util.sheet.PrimarySheet

/**
 * Error bottom sheet helper class
 */
class QrCodeErrorBottomSheet : PrimarySheet() {
    companion object {

        /**
         * Creates a new instance with the given arguments
         */
        fun newInstance(bundle: Bundle?): QrCodeErrorBottomSheet {
            // Arguments are attached before the sheet is shown, so the bundle from createArguments
            // is what onViewCreated later passes to the view model.
            return QrCodeErrorBottomSheet().apply { arguments = bundle }
        }

        /**
         * Function to create arguments of type bundle
         */

        fun createArguments(qrDetails: String, process: QrScanProcess) = Bundle().apply {
            // The bundle carries the QR text and the process enum under fixed keys, and the whole
            // bundle reaches the view model unchanged as the fragment arguments.
            putString("EXTRA_QR_PROCESS_DETAILS", qrDetails)
            BundleHelper.putEnum(this, process, "QR_SCAN_PROCESS")
        }
    }

    /**
     * Reassigned each time non-null feedback is populated; reading it before the first populate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var lottieAnimationView: LottieAnimationView
    /**
     * Held only as a plain reference, not in arguments or saved state, so a recreated sheet has no
     * listener until one is set again; with none, dismissal just skips the notification.
     */
    private var listener: CompletionListener? = null

    private val viewModel: QRBottomSheetViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every creation, including restores, and before the observers attach.
        viewModel.saveScanState(savedInstanceState, arguments)
        observeViewModel()
        // Initialization runs only on first creation, so recreating the view does not restart it.
        if (savedInstanceState == null) {
            viewModel.handleAction(QrScanAction.InitAction(arguments))
        }
    }

    /**
     * Sets the listener that is notified when the sheet is dismissed
     */
    fun setCompletionListener(listener: CompletionListener) {
        this.listener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is notified before the view model is reset; the scanner fragment uses this
        // to restart decoding.
        listener?.onComplete()
        viewModel.handleAction(QrScanAction.EmptyAction)
    }

    private fun observeViewModel() {
        // Both observers use the view lifecycle, so they detach when the sheet's view is
        // destroyed.
        viewModel.scanResult.observe(viewLifecycleOwner) {
            handleState(it)
        }
        viewModel.navigationEvents.observe(viewLifecycleOwner) {
            handleEvent(it)
        }
    }

    private fun handleState(state: QrScanUiEvent) {
        when (state) {
            is QrScanUiEvent.PopulateUiEvent -> populateFeedback(state.feedbackResources)
        }.exhaustive
    }

    private fun handleEvent(event: QrScanNavigationEvent) {
        when (event) {
            is QrScanNavigationEvent.NavigateToEvent -> handleNavigation(event.navigationIntent)
            is QrScanNavigationEvent.NavigateToFlowEvent -> {
                startQrLoginFlow(event.navigationIntent)
            }
            is QrScanNavigationEvent.NavigateToWebEvent -> {
                event.navigationUrl.handle {
                    requireActivity().openUrlSafely(it)
                }
            }
        }.exhaustive
    }

    private fun handleNavigation(event: Event<NavigationIntent<*>>) {
        event.handle {
            it.navigateFrom(this)
        }
    }

    /**
     * The navigation intent is cast to ActivityNavigationIntent; any other subtype throws
     * ClassCastException. createIntent(true) yields a function that turns the activity into an
     * Intent, which QrCodeFlowActivity then wraps in its start intent.
     */
    private fun startQrLoginFlow(event: Event<NavigationIntent<*>>) {
        event.handle {
            requireActivity().startActivity(
                QrCodeFlowActivity.getStartIntent(
                    requireContext(),
                    (it as ActivityNavigationIntent).createIntent(true)(requireActivity())
                )
            )
        }
    }

    private fun populateFeedback(feedback: FeedbackResources?) {
        // The content layout is inflated on every populate event, before any of its views are
        // looked up.
        inflateContent(R.layout.qrscanner_bottom_sheet)

        (this.view?.parent?.parent?.parent as View).fitsSystemWindows = false
        // With null feedback only the empty layout is shown; no text, icon or button handlers are
        // set.
        feedback?.also { feedBackResources ->
            requireView().findViewById<TextView>(R.id.bottom_sheet_title).apply {
                text = getString(feedBackResources.getTitleResId())
            }
            requireView().findViewById<TextView>(R.id.bottom_sheet_subtitle).apply {
                text = getString(feedBackResources.getLabelResId())
            }
            // A fresh animation view is created even when the icon later turns out to be a
            // drawable.
            lottieAnimationView = LottieAnimationView(requireContext())
            // A null icon adds nothing. A resource of type drawable becomes an ImageView; any
            // other type, such as raw, is loaded as a Lottie animation and played.
            feedBackResources.getIconResId()?.also { icon ->
                if (resources.getResourceTypeName(icon) == "drawable") {
                    requireView().findViewById<LinearLayout>(R.id.qrFeedbackIcon).addView(
                        createIconView(icon)
                    )
                } else {
                    lottieAnimationView.setAnimation(icon)
                    requireView().findViewById<LinearLayout>(R.id.qrFeedbackIcon)
                        .addView(lottieAnimationView)
                    lottieAnimationView.playAnimation()
                }
            }
            // The icon container takes focus and announces the header text so screen readers start
            // at the feedback.
            requireView().findViewById<LinearLayout>(R.id.qrFeedbackIcon).apply {
                contentDescription = getString(R.string.idv_qr_feedback_header)
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }

            closeButton.apply {
                contentDescription = getString(R.string.core_button_cancel)
                setOnClickListener {
                    // Cancelling the dialog also dismisses it, so onDismiss and the completion
                    // listener still run.
                    dialog?.cancel()
                }
            }
            // The primary button gets the feedback label and triggers retry.
            primaryButton.text = getString(feedBackResources.getButtonResId())
            primaryButton.setOnClickListener {
                retry()
            }
            secondaryButton.setVisibleOrGone()
        }
    }

    private fun createIconView(resId: Int) = ImageView(requireContext()).apply {
        setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                resId
            )
        )
        // The icon fills its container in both directions.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Its result returns through the navigationEvents observer, not as a return value.
     */
    private fun retry() {
        viewModel.emitNavigationForType()
    }
}
