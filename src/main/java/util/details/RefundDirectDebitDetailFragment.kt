/*
 * Shows a direct debit refund task in an anchored popup and routes the user's send and delete
 * choices. On view creation it sets the click listeners, subscribes to both view models, then
 * passes the fragment arguments to the details view model. A ShowDetails state fills the refund
 * row, signing text, execution date and title, then anchors the popup. SendDataReceived is passed
 * to the router as a SendTaskAction. The router's events either launch an intent for a result or
 * mark the info as changed and dismiss.
 */
package util.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.other.RefundDirectDebitRow
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsEvent.DialogEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsEvent.LifecycleEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.TaskListDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment.DialogCallback
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import util.extensions.doNothing
import util.extensions.launchForResult
import util.aoh.AmountFormatter
import util.aoh.TextSanitizer
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import org.koin.core.parameter.parametersOf
import util.payment.route.PaymentRouter
import util.taskaction.ScreenEvent.OnDeleteItemEvent
import util.taskaction.ScreenEvent.OnSendInfoEvent
import util.taskaction.TaskAction.IdleTaskAction
import util.taskaction.TaskAction.SendTaskAction
import util.taskdetails.RefundDirectDebtViewModel
import util.tasklist.item.AccountRowData

/**
 * Fragment showing direct debit refund task details.
 */
class RefundDirectDebitDetailFragment : AbstractAnimatedDismissFragment(), DialogCallback {

    /**
     * Koin resolves this lazily on first use and passes this fragment as the injection parameter.
     */
    private val detailsViewModel: RefundDirectDebtViewModel by inject { parametersOf(this) }
    /**
     * Also lazy, with the hosting activity as parameter; first access is in observeViewModels,
     * while the fragment is attached.
     */
    private val taskListViewModel: PaymentRouter by inject { parametersOf(activity) }

    override fun getLayoutId(): Int = R.layout.task_list_details_refund_directdebit_fragment

    /**
     * These getters call requireView, so they throw if used before the view exists or after it is
     * destroyed.
     */
    override fun getDismissView(): View = requireView().findViewById<View>(R.id.details_root)

    override fun getPopupView(): View = requireView().findViewById<View>(R.id.details_container)

    override fun getTargetView(): View = requireView().findViewById<View>(R.id.details_header)

    override fun getArrowView(): View = requireView().findViewById<View>(R.id.details_body)

    override fun shouldAnimate() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both buttons use this fragment as their listener; onClick tells them apart by view id.
        requireView().findViewById<TextView>(R.id.task_list_details_send).apply {
            setOnClickListener(this@RefundDirectDebitDetailFragment)
        }

        requireView().findViewById<TextView>(R.id.task_list_details_delete).apply {
            setOnClickListener(this@RefundDirectDebitDetailFragment)
        }

        // Observers are registered before the lifecycle event is sent, so a state posted in
        // response reaches bindDetailsState.
        observeViewModels()

        // With no arguments no event is sent, so the popup is never filled or anchored.
        arguments?.let { args ->
            val context = requireContext()
            detailsViewModel.handleEvent(LifecycleEvent.OnCreateView(args, context))
        }
    }

    private fun bindDetailsState(uiModel: TaskListDetailsUiModel) {
        // Each ShowDetails emission inflates and attaches one more row to the header.
        uiModel.taskListObject?.let { renderRefundRow(it) }
        // signingMethod is a string resource id; when it is null the text keeps its layout value.
        uiModel.signingMethod?.let { requireView().findViewById<TextView>(R.id.task_list_details_sign_text).text = getString(it) }
        requireView().findViewById<TextView>(R.id.task_list_direct_debit_execution_time).text = uiModel.executionDate
        requireView().findViewById<TextView>(R.id.task_list_direct_debit_order_type).text = uiModel.itemTitle
        // The popup is anchored only after every field above has been set.
        showAnchored(this.view)
    }

    override fun onButtonClicked(dialogId: Int, button: DialogButton, bundle: Bundle?) {
        // Any button of any dialog is passed on unfiltered, together with its dialog id (104 for
        // the delete confirmation).
        detailsViewModel.handleEvent(DialogEvent.DeleteEvent(dialogId, button))
    }

    override fun onCancelled(dialogId: Int) {
        doNothing()
    }

    private fun observeViewModels() {
        with(detailsViewModel) {
            // Bound to viewLifecycleOwner, so states stop arriving once the view is destroyed and
            // requireView is not reached.
            viewState.observe(viewLifecycleOwner, Observer { state ->
                when (state) {
                    is DetailsState.ShowDetails -> bindDetailsState(state.uiModel)
                    is DetailsState.SendDataReceived -> dispatchTaskAction(state.taskList)
                    is DetailsState.Idle -> taskListViewModel.navigate(IdleTaskAction)
                    else -> doNothing()
                }
            })
        }

        with(taskListViewModel) {
            // Only OnSendInfoEvent and OnDeleteItemEvent are acted on; other route events are
            // ignored.
            getRoutes().observe(viewLifecycleOwner, Observer { event ->
                when(event) {
                    is OnSendInfoEvent -> handleSendInfo(event)
                    is OnDeleteItemEvent -> finishWithResult()
                    else -> doNothing()
                }
            })
        }
    }

    override fun onClick(v: View) {
        // The base class handles every click first, including send and delete.
        super.onClick(v)
        when (v.id) {
            // Tapping send only emits DialogCancel; the send path continues through states the
            // view model posts, such as SendDataReceived.
            R.id.task_list_details_send -> detailsViewModel.handleEvent(DialogEvent.DialogCancel)
            R.id.task_list_details_delete -> showDeleteConfirmation()
            else -> doNothing()
        }
    }

    private fun renderRefundRow(task: TaskListObject) {
        // Passing true attaches the inflated row to the details_header LinearLayout.
        val row = inflateView(
            R.layout.task_list_row_refund_direct_debt_content,
            requireView().findViewById<LinearLayout>(R.id.details_header),
            true
        )
        // The formatter and sanitizer are fetched from the global Koin container on every render.
        row.findViewById<RefundDirectDebitRow>(R.id.tasklist_item_refund_direct_debt_wrapper).setContent(
            AccountRowData(
                task,
                KoinJavaComponent.get(AmountFormatter::class.java),
                KoinJavaComponent.get(TextSanitizer::class.java)
            )
        )
    }

    private fun handleSendInfo(event: OnSendInfoEvent) {
        // Nothing is launched without a request code; the result comes back through
        // onActivityResult.
        event.requestCode?.let { launchForResult(requestCode = it) {event.intent} }
    }

    private fun finishWithResult() {
        // Both values are set before dismiss() so they are in place when the dismissal runs.
        infoChanged = true
        resultCode = 152
        dismiss()
    }

    private fun dispatchTaskAction(taskList: TaskList) {
        taskListViewModel.navigate(SendTaskAction(taskList))
    }

    private fun showDeleteConfirmation() {
        // Dialog id 104 with this fragment as callback: answers return through onButtonClicked,
        // and cancels return through onCancelled, which ignores them.
        MessageBoxBuilder()
            .setButtons(DialogButtonType.YES_NO)
            .setMessage(R.string.tasklist_dialog_textDeleteWarning)
            .setCancelable(true)
            .show(this, 104, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 111 with RESULT_OK is handled; every other result is left to super.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            activity?.let { activity ->
                activity.setResult(154, data)
                activity.finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(args: Bundle): RefundDirectDebitDetailFragment= RefundDirectDebitDetailFragment().apply {
            arguments = args
        }

        fun buildResultArguments(arguments: Bundle?, task: TaskListObject, offsetY: Int, finishIntent: Intent?): Bundle {
            // A non-null bundle is modified in place and returned; null gives a fresh bundle.
            return (arguments ?: Bundle()).apply {
                putParcelable("extra_param_task", task)
                putInt("extra_param_offset_y", offsetY)
                // finishIntent may be null and is then stored as a null entry.
                putParcelable("extra_param_finish_intent", finishIntent)
            }
        }
    }
}
