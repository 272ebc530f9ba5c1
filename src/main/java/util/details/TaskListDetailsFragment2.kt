/*
 * Shows one task's details as an anchored popup, driven by a task view model and a payment router,
 * both resolved through Koin. onViewCreated wires the click listeners, subscribes to both LiveData
 * streams and only then sends the fragment arguments to the task view model as an OnCreateView
 * event. A ShowDetails state fills the views and shows the popup, while SendDataReceived and Idle
 * states become router navigations. Router events either launch an intent for a result or dismiss
 * the fragment with result code 152. Delete asks for confirmation in a yes/no dialog, and the
 * answer goes back to the task view model as a DeleteEvent.
 */
package util.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.TaskListDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import kotlin.LazyThreadSafetyMode
import util.extensions.doNothing
import util.extensions.launchForResult
import util.payment.route.PaymentRouter
import util.taskdetails.TaskListCosignersViewModel
import util.tasklist.binding.SignItemRowFactory
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import org.koin.android.ext.android.get

class TaskListDetailsFragment2 : AbstractAnimatedDismissFragment(), ButtonDialogFragment.DialogCallback {
    // Resolved lazily from the root scope, with this fragment as parameter
    private val taskViewModel: TaskListCosignersViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE skips locking, which holds up because every access here comes
        // from lifecycle, observer or click callbacks on the main thread.
        get<TaskListCosignersViewModel>() {
            org.koin.core.parameter.parametersOf(this)
        }
    }

    // Resolved lazily from the root scope, with the hosting activity as parameter
    private val summaryViewModel: PaymentRouter by lazy(LazyThreadSafetyMode.NONE) {
        // The first access is in bindViewModels during onViewCreated, so activity is attached when
        // it is passed as the parameter.
        get<PaymentRouter>() {
            org.koin.core.parameter.parametersOf(activity)
        }
    }
    /**
     * Builds the row view that bindDetails puts into the sign item container, from the task object
     * in the UI model.
     */
    private val analyticsTracker3: SignItemRowFactory by org.koin.java.KoinJavaComponent.inject(SignItemRowFactory::class.java)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.task_list_details_send).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.task_list_details_delete).setOnClickListener(this)

        bindViewModels()

        // Without arguments no OnCreateView event is sent, so no ShowDetails state arrives and the
        // popup is never shown.
        arguments?.let {
            taskViewModel.handleEvent(DetailsEvent.LifecycleEvent.OnCreateView(it, requireContext()))
        }
    }

    override fun getDismissView(): View = requireView().findViewById<View>(com.calrinor.nl.mobile.payments.R.id.details_root)

    override fun getPopupView(): View {
        return requireView().findViewById<View>(com.calrinor.nl.mobile.payments.R.id.details_container)
    }

    override fun getTargetView(): View {
        return (requireView().findViewById<View>(com.calrinor.nl.mobile.payments.R.id.details_header))
    }

    override fun getArrowView(): View {
        return (requireView().findViewById<View>(com.calrinor.nl.mobile.payments.R.id.details_body))
    }

    /**
     * Returning false turns off the base class animation for this popup.
     */
    override fun shouldAnimate(): Boolean {
        return false
    }


    private fun bindViewModels() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again if the view is recreated.
        taskViewModel.viewState.observe(viewLifecycleOwner, { viewState: DetailsState ->
            when (viewState) {
                is DetailsState.ShowDetails -> {
                    bindDetails(viewState.uiModel)
                }
                is DetailsState.SendDataReceived -> sendTaskList(viewState.taskList)
                is DetailsState.Idle -> summaryViewModel.navigate(util.taskaction.TaskAction.IdleTaskAction)
                else -> doNothing()
            }
        })
        // A null route event falls through to the else branch and is ignored.
        summaryViewModel.getRoutes().observe(viewLifecycleOwner, { event: util.taskaction.ScreenEvent? ->
            when (event) {
                is util.taskaction.ScreenEvent.OnSendInfoEvent -> onSendInfoEvent(event)
                is util.taskaction.ScreenEvent.OnDeleteItemEvent -> finishWithResult()
                else -> doNothing()
            }
        })
    }

    private fun bindDetails(uiModel: TaskListDetailsUiModel) {
        // Toggles the default and in-progress action views before any other field is bound.
        updateActionButtons(uiModel.isCoSigningInitiated)

        // signingMethod is a string resource id, so it is resolved with getString; if it is null,
        // the previous text stays.
        uiModel.signingMethod?.let {
            requireView().findViewById<TextView>(com.calrinor.nl.mobile.payments.R.id.details_sign_text)
                .text = getString(it)
        }
        when (uiModel.isCoSigningInfoVisible) {
            true -> {
                requireView().findViewById<com.calrinor.nl.mobile.payments.modules.signing.ui.component.CosignersLayout>(com.calrinor.nl.mobile.payments.R.id.cosigners_layout).apply {
                    visibility = View.VISIBLE
                    setCosigners(uiModel.cosigners)
                }
            }
            false -> requireView().findViewById<com.calrinor.nl.mobile.payments.modules.signing.ui.component.CosignersLayout>(com.calrinor.nl.mobile.payments.R.id.cosigners_layout).apply {
                visibility = View.GONE
            }
        }
        val frame = requireView().findViewById<FrameLayout>(com.calrinor.nl.mobile.payments.R.id.details_sign_item_container)
        // createRow may return null, and then the container keeps whatever row it already had.
        analyticsTracker3.createRow(frame, uiModel.taskListObject)?.let {
            // Clearing first stops rows from piling up when ShowDetails is delivered more than
            // once.
            frame.removeAllViews()
            frame.addView(it)
        }
        // The subtitle is made visible only when a resource id is present.
        uiModel.subTitle?.let {
            requireView().findViewById<TextView>(com.calrinor.nl.mobile.payments.R.id.details_subtitle).apply {
                visibility = View.VISIBLE
                text = getString(it)
            }
        }
        requireView().findViewById<TextView>(com.calrinor.nl.mobile.payments.R.id.details_expiration_time).text =
            uiModel.executionDate

        requireView().findViewById<TextView>(com.calrinor.nl.mobile.payments.R.id.details_order_type).text =
            uiModel.itemTitle

        // Shown only after every field is set, so the popup appears already filled in.
        showAnchored(view)
    }

    override fun onButtonClicked(requestcode: Int, button: DialogButton?, extra: Bundle?) {
        // Passes the dialog's request code and button straight through, and the view model decides
        // what a YES or NO means. The delete dialog uses request code 104.
        taskViewModel.handleEvent(DetailsEvent.DialogEvent.DeleteEvent(requestcode, button))
    }

    override fun onCancelled(requestcode: Int) {
        doNothing()
    }


    /**
     * Exactly one of the two action views is visible, and only that view gets this fragment as its
     * click listener. For example, showInProgress=true hides the default view and removes its
     * listener.
     */
    private fun updateActionButtons(showInProgress: Boolean) {
        requireView().findViewById<TextView>(com.calrinor.nl.mobile.payments.R.id.details_action_default).also {
            it.visibility = when (showInProgress) {
                true -> View.GONE
                else -> View.VISIBLE
            }
        }.setOnClickListener(if (showInProgress) null else this)

        requireView().findViewById<TextView>(com.calrinor.nl.mobile.payments.R.id.details_action_in_progress).also {
            it.visibility = when (showInProgress) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }.setOnClickListener(if (showInProgress) this else null)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Delete does not act right away; it first opens the confirmation dialog.
            R.id.task_list_details_delete -> showDeleteDialog()
            R.id.task_list_details_send -> taskViewModel.handleEvent(DetailsEvent.DialogEvent.DialogCancel)
            else -> doNothing()
        }
    }

    private fun onSendInfoEvent(event: util.taskaction.ScreenEvent.OnSendInfoEvent) {
        // An event without a request code launches nothing.
        event.requestCode?.let {
            launchForResult(requestCode = it) { event.intent }
        }
    }

    private fun finishWithResult() {
        // Sets the flag and result code on the base class before dismiss(), so that they are in
        // place when dismissal runs.
        infoChanged = true
        resultCode = 152
        dismiss()
    }


    private fun sendTaskList(taskList: TaskList) {
        summaryViewModel.navigate(util.taskaction.TaskAction.SendTaskAction(taskList))
    }

    private fun showDeleteDialog() {
        MessageBoxBuilder()
            .setButtons(DialogButtonType.YES_NO)
            .setMessage(R.string.tasklist_dialog_textDeleteWarning)
            .setCancelable(true)
            .show(this, 104, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 111 together with RESULT_OK is handled. The hosting activity then
        // finishes with result 154 and passes the returned data on unchanged, and any other result
        // is ignored.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            activity?.let {
                it.setResult(154, data)
                it.finish()
            }
        }
    }

    companion object Factory {

        fun newInstance(args: Bundle): TaskListDetailsFragment2 {
            // The arguments are set before the fragment is attached, as the framework requires for
            // them to be restored.
            val fragment = TaskListDetailsFragment2()
            fragment.arguments = args
            return fragment
        }

        fun buildArguments(
            args: Bundle?,
            task: TaskListObject,
            ypos: Int,
            finishIntent: Intent?
        ): Bundle {
            // A non-null caller bundle is changed in place and returned, not copied, so the caller
            // sees the added keys.
            var arguments: Bundle = if (args == null) {
                Bundle()
            } else {
                args
            }
            arguments.putParcelable("extra_param_task", task)
            arguments.putInt("extra_param_offset_y", ypos)
            // finishIntent may be null, and it is stored under its key anyway.
            arguments.putParcelable(
                "extra_param_finish_intent",
                finishIntent
            )
            return arguments
        }
    }

    override fun getLayoutId(): Int
        = R.layout.task_list_details_generic_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
