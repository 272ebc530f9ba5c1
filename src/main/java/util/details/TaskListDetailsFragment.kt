/*
 * Shows a popup with the details of one debit card request task, fills it from a view model and
 * lets the user delete the task or send it. onViewCreated attaches the click handlers and starts
 * observing both view models, then passes the fragment arguments to the task view model as an
 * OnCreateView event. The task view model's states drive three paths: binding the views,
 * navigating on idle, or routing a send through the payment router. The router's route events
 * either dismiss the popup with a result flag or launch an intent for a result. When that launched
 * screen returns successfully, the hosting activity is finished.
 */
package util.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.product.DebitCardRow
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.TaskListDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList as TaskListDomain
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.taskdetails.TaskListDetailsViewModel
import util.aoh.PlainTextFormatter
import util.aoh.TextSanitizer
import util.payment.route.PaymentRouter
import util.taskaction.ScreenEvent
import util.taskaction.TaskAction
import util.extensions.doNothing
import util.extensions.launchForResult
import util.tasklist.item.DebitCardRowData

internal class TaskListDetailsFragment : AbstractAnimatedDismissFragment(), ButtonDialogFragment.DialogCallback {

    companion object {

        /**
         * Pass a bundle from buildArguments here, because onViewCreated forwards the whole
         * arguments bundle to the view model.
         */
        fun newInstance(args: Bundle): TaskListDetailsFragment {
            val details = TaskListDetailsFragment()
            details.arguments = args
            return details
        }

        /**
         * If a saved state bundle is given, it is reused, so its other keys are kept and these
         * three extras overwrite any earlier values. With null, a fresh bundle is built.
         */
        fun buildArguments(savedInstanceState: Bundle?, task: TaskListObject, offsetY: Int, intent: Intent?) =
            (savedInstanceState ?: Bundle()).apply {
                putParcelable("extra_param_task", task)
                putInt("extra_param_offset_y", offsetY)
                putParcelable("extra_param_finish_intent", intent)
            }
    }

    /**
     * Resolved lazily through Koin, with this fragment as the injection parameter.
     */
    private val taskViewModel by inject<TaskListDetailsViewModel> { parametersOf(this) }

    /**
     * Also lazy, so activity is only read on first use, which is in observeViewModels during
     * onViewCreated.
     */
    private val requestViewModel by inject<PaymentRouter> { parametersOf(activity) }

    override fun getLayoutId(): Int = R.layout.task_list_details_debitcard_request_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons share this fragment as their listener and are told apart by view id in
        // onClick.
        requireView().findViewById<TextView>(R.id.task_list_details_send)
            .setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.task_list_details_delete)
            .setOnClickListener(this)
        // Observation starts before the OnCreateView event is sent, so any state that event
        // produces reaches the observers below.
        observeViewModels()
        // With no arguments, no event is sent and the popup is never bound or shown.
        arguments?.let {
            taskViewModel.handleEvent(
                DetailsEvent.LifecycleEvent.OnCreateView(
                    args = it,
                    context = requireContext()
                )
            )
        }
    }

    private fun bindDetailsState(detailsUiModel: TaskListDetailsUiModel) {

        // The card row is only filled when a task object is present. Both formatters are fetched
        // from Koin on every bind.
        detailsUiModel.taskListObject?.let {

            requireView().findViewById<DebitCardRow>(R.id.debit_card_row)
                .setContent(
                    DebitCardRowData(
                        taskObject = it,
                        bBanFormatter = getKoin().get<PlainTextFormatter>(),
                        iBanFormatter = getKoin().get<TextSanitizer>()
                    )
                )
        }

        // signingMethod holds a string resource id, which is resolved with getString.
        detailsUiModel.signingMethod?.let {
            requireView().findViewById<TextView>(R.id.task_list_details_sign_text)
                .text = getString(it)
        }

        requireView().findViewById<TextView>(R.id.task_list_reissue_execution_time)
            .text = detailsUiModel.executionDate

        requireView().findViewById<TextView>(R.id.task_list_reissue_order_type)
            .text = detailsUiModel.itemTitle

        // This runs on every ShowDetails state, after the texts are set, so the popup is anchored
        // with its final content.
        showAnchored(view)

    }

    override fun getDismissView(): View = requireView().findViewById(R.id.details_root)

    override fun getPopupView(): View = requireView().findViewById(R.id.details_container)

    override fun getTargetView(): View = requireView().findViewById(R.id.details_header)

    override fun getArrowView(): View = requireView().findViewById(R.id.details_body)

    override fun shouldAnimate(): Boolean = false

    override fun onClick(v: View) {

        // The base class handles each click before the id dispatch below.
        super.onClick(v)

        when (v.id) {
            R.id.task_list_details_delete -> showDeleteDialog()
            R.id.task_list_details_send -> taskViewModel.handleEvent(DetailsEvent.DialogEvent.DialogCancel)
            else -> doNothing()
        }

    }

    override fun onButtonClicked(dialogKey: Int, tag: DialogButton?, data: Bundle?) {

        // The dialog key (104 for the delete dialog) and the pressed button tag are passed on
        // unchecked. This fragment does not itself decide whether to delete.
        taskViewModel.handleEvent(DetailsEvent.DialogEvent.DeleteEvent(dialogKey, tag))

    }

    override fun onCancelled(dialogKey: Int) {
        // Cancelling the dialog sends no event, so the task is left unchanged.
        doNothing()
    }

    private fun observeViewModels() {

        // Bound to viewLifecycleOwner, so both observers are removed when the view is destroyed.
        taskViewModel.viewState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is DetailsState.ShowDetails -> bindDetailsState(it.uiModel)
                is DetailsState.Idle -> requestViewModel.navigate(TaskAction.IdleTaskAction)
                is DetailsState.SendDataReceived -> submitTaskLocal(it.taskList)
                else -> doNothing()
            }
        })


        // Delete events close the popup, and send events may open another screen for a result.
        requestViewModel.getRoutes().observe(viewLifecycleOwner, Observer { event ->

            when (event) {
                is ScreenEvent.OnDeleteItemEvent -> reset()
                is ScreenEvent.OnSendInfoEvent -> launchIntent(event)
                else -> doNothing()
            }

        })

    }

    /**
     * Nothing is launched when requestCode is null. The intent is supplied lazily through the
     * lambda.
     */
    private fun launchIntent(event: ScreenEvent.OnSendInfoEvent) =
        event.requestCode?.let { launchForResult(requestCode = it) { event.intent } }

    // Flags the change for the caller and closes the details
    private fun reset() {
        // infoChanged and resultCode are inherited. Code 152 is the value set on the delete path
        // before dismissal.
        infoChanged = true
        resultCode = 152
        dismiss()
    }

    private fun submitTaskLocal(taskList: TaskListDomain) {

        requestViewModel.navigate(TaskAction.SendTaskAction(taskList))
    }

    /**
     * Show Delete Dialog.
     */
    private fun showDeleteDialog() {
        // Key 104 is the dialogKey that comes back in onButtonClicked.
        MessageBoxBuilder()
            .setButtons(DialogButtonType.YES_NO)
            .setMessage(R.string.tasklist_dialog_textDeleteWarning)
            .setCancelable(true)
            .show(this, 104, this)
    }

    /**
     * Notify ActivityResult code and data to invoker.
     * @see TaskListDetailsFragment.onActivityResult
     * @see TaskListDetailsFragment.newInstance
     */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 111 with RESULT_OK is handled: the activity gets code 154 with the returned
        // data and then finishes. Any other result leaves the popup open.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            activity?.let {
                it.setResult(154, data)
                it.finish()
            }
        }
    }

}
