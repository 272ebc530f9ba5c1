/*
 * Shows one investment task's details in a popup anchored inside the screen, driven by two
 * LiveData streams: detail states from the details view model and screen events from the payment
 * router. On view creation the fragment wires the send and delete buttons, starts both observers
 * and hands its arguments bundle to the view model. A ShowDetails state fills the row, signing
 * text and title and then shows the popup. SendDataReceived is forwarded to the router, whose
 * OnSendInfoEvent launches an activity for a result. OnDeleteItemEvent sets the result fields and
 * dismisses. Delete goes through a yes/no dialog whose answer is passed back to the view model.
 */
package util.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.investment.InvestmentRow
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.TaskListDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import util.aoh.AmountFormatter
import util.aoh.TextNormalizer
import util.extensions.doNothing
import util.extensions.launchForResult
import util.payment.route.PaymentRouter
import util.taskaction.ScreenEvent
import util.taskaction.TaskAction
import util.taskdetails.TaskListInvestmentsDetailsViewModel
import util.tasklist.item.TextRowData
import org.koin.android.ext.android.get

class InvestmentDetailsFragment : AbstractAnimatedDismissFragment(), ButtonDialogFragment.DialogCallback {

    // Resolved from the dependency container with this fragment as parameter
    private val detailsModel: TaskListInvestmentsDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy mode has no locking, so the first access must happen on one thread; here that
        // is the main thread inside observeViewModels.
        get<TaskListInvestmentsDetailsViewModel>(null, {
            org.koin.core.parameter.parametersOf(this)
        })
    }

    // Resolved from the dependency container with the hosting activity as parameter
    private val summaryModel: PaymentRouter by lazy(LazyThreadSafetyMode.NONE) {
        // The activity is read on first access, which happens after the view exists, so it is
        // attached by then.
        get<PaymentRouter>(null, {
                org.koin.core.parameter.parametersOf(this.activity)
            })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.task_list_details_send).setOnClickListener(this)
        requireView().findViewById<View>(R.id.task_list_details_delete).setOnClickListener(this)

        // The observers are attached before the arguments reach the view model, so any state it
        // posts in response already has a listener.
        observeViewModels()

        // With no arguments, no create event is sent to the view model.
        arguments?.run {
            detailsModel.onEvent(DetailsEvent.LifecycleEvent.OnCreateView(this, requireContext()))
        }
    }


    /**
     * Each part of the model is optional, and a null part leaves its view unchanged; the popup is
     * shown anchored in every case, even when all parts are null.
     */
    private fun bindDetails(uiModel: TaskListDetailsUiModel) {
        uiModel.taskListObject?.let {
            val cloDataView = requireView().findViewById<InvestmentRow>(R.id.task_list_item_view)
            val textNormalizer =
                get<TextNormalizer>()
            val amountFormatter =
                get<AmountFormatter>()
            // The normalizer and formatter are fetched from the container on every bind and
            // wrapped with the task in a TextRowData for the row.
            cloDataView.setContent(TextRowData(it, textNormalizer, amountFormatter))
        }

        uiModel.signingMethod?.let {
            // signingMethod holds a string resource id, which is resolved here.
            requireView().findViewById<TextView>(R.id.task_list_details_sign_text).text =
                getString(it)
        }

        uiModel.itemTitle?.let {
            requireView().findViewById<TextView>(R.id.task_list_investment_order_type).text =
                it
        }

        showAnchored(view)
    }

    override fun getDismissView(): View = requireView().findViewById(R.id.details_root)

    override fun getPopupView(): View = requireView().findViewById(R.id.details_container)

    override fun getTargetView(): View = requireView().findViewById(R.id.details_header)

    override fun getArrowView(): View = requireView().findViewById(R.id.details_body)


    /**
     * The base handler runs first, then this fragment reacts to its own two buttons.
     */
    override fun onClick(v: View) {
        super.onClick(v)

        with(detailsModel) {
            when (v.id) {
                // Delete does not reach the view model directly; the user's answer arrives later
                // in onButtonClicked.
                R.id.task_list_details_delete -> showDeleteDialog()
                R.id.task_list_details_send -> onEvent(DetailsEvent.DialogEvent.DialogCancel)
                else -> this@InvestmentDetailsFragment.doNothing()
            }
        }
    }

    override fun onButtonClicked(dialogId: Int, button: DialogButton, extras: Bundle?) {
        // The dialog id and pressed button are passed on unchanged, and the view model decides
        // what yes or no means.
        detailsModel.onEvent(DetailsEvent.DialogEvent.DeleteEvent(dialogId, button))
    }

    override fun onCancelled(dialogId: Int) {
        // Cancelling the dialog leaves the details and the state as they were.
        doNothing()
    }

    override fun shouldAnimate(): Boolean = false

    override fun getLayoutId(): Int = R.layout.task_list_details_investment_fragment

    private fun observeViewModels() {
        ///////////////////////////////////////////////////////////////////////////
        // VIEW MODEL OBSERVERS
        ///////////////////////////////////////////////////////////////////////////

        /** Details state updates */
        detailsModel.getDetailsLiveData.observe(viewLifecycleOwner, object : Observer<DetailsState> {
            override fun onChanged(state: DetailsState) {
                when (state) {
                    is DetailsState.ShowDetails -> {
                        bindDetails(state.uiModel)
                    }
                    is DetailsState.SendDataReceived -> {
                        submitTask(state.taskList)
                    }
                    is DetailsState.Idle -> {
                        // An Idle state is turned into an idle action on the router.
                        summaryModel.navigate(TaskAction.IdleTaskAction)
                    }
                    else -> doNothing()
                }
            }
        })

        /** Router screen events */
        summaryModel.getRoutes().observe(viewLifecycleOwner, object : Observer<ScreenEvent> {

            override fun onChanged(it: ScreenEvent) {
                when (it) {
                    is ScreenEvent.OnSendInfoEvent -> {
                        launchIntent(it)
                    }
                    is ScreenEvent.OnDeleteItemEvent -> {
                        resetState()
                    }
                    else -> doNothing()
                }
            }
        })
    }

    /**
     * With no request code, nothing is launched and the result is null.
     */
    private fun launchIntent(event: ScreenEvent.OnSendInfoEvent) = event.requestCode?.let {
        // The event's intent property reference is passed as the block that supplies the intent to
        // launch.
        launchForResult(requestCode = it, block = event::intent)
    }

    /**
     * Both result fields are set before dismiss() runs.
     */
    override fun resetState() {
        infoChanged = true
        // Result code handed back when the item was removed
        resultCode = 152
        dismiss()
    }

    private fun submitTask(taskList: TaskList) {
        summaryModel.navigate(TaskAction.SendTaskAction(taskList))
    }

    private fun showDeleteDialog() {
        val dialog = MessageBoxBuilder()
            .setButtons(DialogButtonType.YES_NO)
            .setMessage(R.string.tasklist_dialog_textDeleteWarning)
            .setCancelable(true)
        // 104 identifies the delete confirmation dialog
        dialog.show(this, 104, this)
    }

    /**
     * Any other request code or result code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 111 is the request code of the launched activity; 154 is passed on to the host
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // If the fragment is no longer attached, nothing happens.
            activity?.run {
                setResult(154, data)
                // The returned data intent is handed to the host activity's caller, and the host
                // closes.
                finish()
            }
        }
    }

    companion object {
        fun newInstance(args: Bundle) = InvestmentDetailsFragment().apply { arguments = args }

        /**
         * When bundleInit is given, that same bundle receives the three entries and is returned,
         * so any entries already under these keys are overwritten; otherwise a new bundle is used.
         */
        fun buildArguments(
            bundleInit: Bundle?,
            task: TaskListObject,
            yPosition: Int,
            finishIntent: Intent?
        ): Bundle {
            return (bundleInit ?: Bundle())
                .apply {
                    putParcelable("extra_param_task", task)
                    putInt("extra_param_offset_y", yPosition)
                    // A null finishIntent is still stored under its key.
                    putParcelable("extra_param_finish_intent", finishIntent)
                }
        }
    }
}
