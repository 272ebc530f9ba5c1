/*
 * Shows a bottom sheet with the state of a call channel (loading, open or closed) and lets the
 * user call or chat. It is built either from a single ivrId string or from parcelable extras, both
 * read lazily from the fragment arguments. onViewCreated wires the views, subscribes to the view
 * model's state stream and its one-off action stream, and only then starts loading or shows the
 * popup. State values set texts and button visibility, and actions go to a permission check,
 * dialing, chat or dismissal. The dialog is expanded to full content height when shown, and a
 * cancel is tracked and forwarded to an optional callback.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatActivity
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.MoccaAvailability
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.model.ClosedReasonUiModel
import util.binding4.MoccaBottomSheetBinding
import util.extensions.launch
import util.extensions.observe
import util.extensions.onUrlClickListener
import util.extensions.setVisibleOrGone
import util.extensions.show
import util.extensions.showIf
import util.navigation5.NavigationTarget
import util.sheet.SecondarySheet
import util.snackbar.SnackbarHelper

class MoccaBottomSheetFragment : SecondarySheet() {

    companion object {
        /**
         * Uses the bundle as given, so it should come from createArguments or carry one of the two
         * keys the lazy properties read.
         */
        fun newInstance(bundle: Bundle): MoccaBottomSheetFragment {
            val fragment = MoccaBottomSheetFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun newInstanceWithIvrId(ivrId: String): MoccaBottomSheetFragment {
            val fragment = MoccaBottomSheetFragment()
            val bundle = Bundle()
            // The key must match the one read by ivrId.
            bundle.putString("MoccaCallPopupIvrId", ivrId)
            fragment.arguments = bundle
            return fragment
        }

        fun createArguments(mocca: MoccaBottomSheetExtras): Bundle {
            val bundle = Bundle()
            // The cast throws ClassCastException if the extras implementation is not Parcelable.
            bundle.putParcelable("MoccaCallPopupUiModel", mocca as Parcelable)
            return bundle
        }
    }

    /**
     * Held in a plain field rather than in the arguments bundle, so it exists only on this
     * instance.
     */
    private var cancelCallback: (() -> Unit)? = null

    /*
    * Registers a callback that is invoked when the sheet is cancelled
    */
    fun setCancelCallback(callback: () -> Unit) {
        cancelCallback = callback
    }

    private val binding by viewBinding { MoccaBottomSheetBinding.inflate(layoutInflater) }
    private val viewModel: MoccaBottomSheetViewModel by viewModel()
    /**
     * Unsynchronized lazy, read on first access from the main-thread lifecycle; requireArguments
     * throws if no arguments were set.
     */
    private val uiModel: MoccaBottomSheetExtras? by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().get("MoccaCallPopupUiModel") as MoccaBottomSheetExtras?
    }
    private val ivrId: String? by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().get("MoccaCallPopupIvrId") as String?
    }

    /**
     * Prefers the directly passed id and falls back to the extras' id; requireNotNull throws
     * IllegalArgumentException when both are null.
     */
    private val resolveIvrId: String
        get() = requireNotNull(ivrId ?: uiModel?.ivrId)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeCallEvents()
        observeUiActions()
        // Observers are registered above before loading starts, so the first emitted state is
        // rendered. An empty id with extras present shows the extras; newInstanceWithIvrId("")
        // without extras reaches the throw.
        when {
            resolveIvrId.isNotEmpty() -> viewModel.loadIvrContact(resolveIvrId)
            uiModel != null -> viewModel.showCallPopup(uiModel!!)
            else -> throw IllegalArgumentException("Either pass ivrId or moccaCallPopupExtras as an argument")
        }
    }

    override fun getTheme(): Int = R.style.Theme_Emerald_DayNight_Dialog_BottomSheetDialog

    private fun setupViews() = with(binding) {
        setContent(root)
        closeButton.apply {
            setOnClickListener { dismiss() }
            contentDescription = getString(R.string.core_button_cancel)
        }
        buttonCall.setOnClickListener { viewModel.startCall() }
        chatButton.setOnClickListener { viewModel.startChat() }
        // Evaluated once at setup, so later changes to the flag do not update the chat container.
        chatContainer.showIf { viewModel.isChatButtonEnabled }
        contentStateLayout.childLayoutTransitionsEnabled = false
        // The clicked link text is parsed as the dial Uri, and the popup is tracked as dismissed
        // after the dialer starts.
        description.onUrlClickListener {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(it)))
            viewModel.trackPopupDismissed()
        }
        // Direction 1 means downward, so the divider shows only while more content remains below.
        nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
            divider3.showIf { nestedScrollView.canScrollVertically(1) }
        })
    }

    /**
     * Persistent sheet state; each emission fully redraws the content for that state.
     */
    private fun observeCallEvents() = observe(viewModel.state) { state ->
        when (state) {
            is MoccaSheetState.Loading -> showLoadingState()
            is MoccaSheetState.Open -> showOpenState(state)
            is MoccaSheetState.Closed -> showClosedState(state)
        }
    }

    /**
     * One-off events: a call first goes through the permission check, and only InitiateCall
     * carries the number to dial.
     */
    private fun observeUiActions() = observe(viewModel.actions) { sideEffect ->
        when (sideEffect) {
            is MoccaCallEvent.CallStarted -> requestPermission()
            is MoccaCallEvent.InitiateCall -> callNumber(sideEffect.number)
            is MoccaCallEvent.ChatStarted -> openChat()
            is MoccaCallEvent.CallFailed -> dismissAllowingStateLoss()
        }
    }

    private fun showLoadingState() {
        binding.contentStateLayout.showState(ContentState.Loading())
    }

    private fun showOpenState(sheetState: MoccaSheetState.Open) = with(binding) {
        auxiliaryText.text = sheetState.title
        // A count of 5 is passed as both the plural quantity and the format argument; null falls
        // back to the unknown-time text.
        waitingTime.text =
            sheetState.waitingTimeInMinutes?.let { waitingTime ->
                resources.getQuantityString(R.plurals.help_moccaBottomSheet_titleOpen, waitingTime, waitingTime)
            } ?: resources.getString(R.string.help_moccaBottomSheet_titleUnknownTime)
        description.text = sheetState.openingHours ?: getString(R.string.help_moccaBottomSheet_bodyOpen)
        // Open state hides the spacer and shows the call button; showClosedState does the reverse.
        spacer.setVisibleOrGone()
        buttonCall.show()
        contentStateLayout.showState(ContentState.Success())
    }

    private fun showClosedState(sheetState: MoccaSheetState.Closed) = with(binding) {
        lottieView.setAnimation(R.raw.icon_mocca_callcenterclosed)
        auxiliaryText.text = sheetState.title
        when (sheetState.closedReason) {
            ClosedReasonUiModel.Emergency -> {
                waitingTime.text = resources.getString(R.string.help_moccaBottomSheet_titleClosed)
                description.text = resources.getString(R.string.help_moccaBottomSheet_emergencyFraude)
            }

            is ClosedReasonUiModel.Reason -> when ((sheetState.closedReason as ClosedReasonUiModel.Reason).reason) {
                MoccaAvailability.Closed.ClosedReason.CALENDAR -> {
                    waitingTime.text = resources.getString(R.string.help_moccaBottomSheet_titleClosed)
                    description.text =
                        sheetState.openingHours ?: resources.getString(R.string.help_moccaBottomSheet_bodyClosed)
                }

                MoccaAvailability.Closed.ClosedReason.UNAVAILABLE,
                MoccaAvailability.Closed.ClosedReason.ERROR,
                MoccaAvailability.Closed.ClosedReason.OUTAGE,
                -> {
                    waitingTime.text = resources.getString(R.string.help_moccaBottomSheet_titleNoAgent)
                    description.text = resources.getString(R.string.help_moccaBottomSheet_bodyNoAgent)
                }

                MoccaAvailability.Closed.ClosedReason.OVERLOAD -> {
                    waitingTime.text = resources.getString(R.string.help_moccaBottomSheet_titleWaitingTimeLong)
                    description.text = resources.getString(R.string.help_moccaBottomSheet_bodyWaitingTimeLong)
                }

                else -> Unit
            }
        }
        spacer.show()
        buttonCall.setVisibleOrGone()
        contentStateLayout.showState(ContentState.Success())
    }

    /**
     * Granted permission asks the view model for the number; denial returns the sheet to its open
     * state.
     */
    private fun requestPermission() {
        SnackbarHelper.checkPhonePermission(
            activity = requireActivity(),
            callback = { hasPermission ->
                if (hasPermission) {
                    viewModel.requestCallNumber()
                } else {
                    viewModel.showOpenState()
                }
            },
            container = binding.root,
        )
    }

    private fun callNumber(number: String) {
        SnackbarHelper.callPhone(requireActivity(), number)
    }

    /**
     * Builds the chat intent with a target carrying the same resolved id used for loading.
     */
    private fun openChat() = launch {
        ChatActivity.getStartIntent(requireContext(), NavigationTarget.MoccaPopup(resolveIvrId))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits until the dialog is shown, when the sheet container exists.
        dialog.setOnShowListener { expandBottomSheet(dialog) }
        return dialog
    }

    /**
     * Runs only when the dialog is cancelled, such as by back or an outside touch; the close
     * button calls dismiss(), which does not reach this method.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.trackCallDismissed()
        cancelCallback?.invoke()
    }

    /**
     * Sets the bottom sheet's peek height to the maximum once the view is laid out.
     */
    private fun expandBottomSheet(dialog: Dialog) = view?.doOnLayout {
        // Material's container view for the bottom sheet dialog's content.
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(bottomSheet).apply {
            // A maximal peek height, applied with animation, together with fit-to-contents opens
            // the sheet at its full content height instead of a partial peek.
            setPeekHeight(Int.MAX_VALUE, true)
            isFitToContents = true
        }
    }
}
