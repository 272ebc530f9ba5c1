/*
 * Shows a payment-limit task's details in a popup and connects view-model states to bound views
 * and router navigation. Once the view exists, the details view model receives the arguments
 * bundle. It then emits states that fill the texts and header, hand a task to the router for
 * sending, or send the router an idle action. The router's events either start a screen for a
 * result or dismiss the popup with a deletion result. Deletion is confirmed in a yes/no dialog
 * whose answer goes back to the view model.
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
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.TaskListDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.extensions.doNothing
import util.extensions.launchForResult
import util.payment.route.PaymentRouter
import util.taskaction.ScreenEvent
import util.taskaction.TaskAction
import util.taskdetails.TaskListDetailsViewModel2
import android.view.View.OnClickListener

class TaskListDetailsFragment3 : AbstractAnimatedDismissFragment(), OnClickListener, ButtonDialogFragment.DialogCallback {

    companion object {
        fun newInstance(args: Bundle): TaskListDetailsFragment3 {
            val fragment = TaskListDetailsFragment3()
            fragment.arguments = args
            return fragment
        }

        /**
         * Reuses the caller's bundle when one is given, otherwise creates one, and adds the task
         * and the vertical offset under fixed keys.
         */
        fun buildArguments(bundle: Bundle?, taskListObject: TaskListObject, y: Int): Bundle =
                (bundle ?: Bundle()).apply {
                    putParcelable("extra_param_task", taskListObject)
                    putInt("extra_param_offset_y", y)
                }
    }

    /**
     * Koin resolves this lazily, with the fragment passed as its parameter.
     */
    private val detailsViewModel: TaskListDetailsViewModel2 by inject { parametersOf(this@TaskListDetailsFragment3) }

    /**
     * The activity parameter is read on first access, which happens in observeViewModel, after the
     * fragment is attached.
     */
    private val paymentLimitViewModel: PaymentRouter by inject { parametersOf(activity) }


    override fun getLayoutId(): Int = R.layout.task_list_details_paymentlimit_fragment

    override fun shouldAnimate(): Boolean = false

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.task_list_details_send)
                .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.task_list_details_delete)
                .setOnClickListener(this)

        // Observers are registered before the view model gets the create event, so the states it
        // emits in response are delivered.
        observeViewModel()


        // Without arguments the view model gets no create event, so nothing is bound and the popup
        // is not shown.
        arguments?.let { bundle ->
            detailsViewModel.onEvent(DetailsEvent.LifecycleEvent.OnCreateView(bundle, requireContext()))

        }
    }

    override fun getDismissView(): View = requireView().findViewById<View>(R.id.details_root)

    override fun getPopupView(): View = requireView().findViewById<View>(R.id.details_container)

    override fun getTargetView(): View = requireView().findViewById<View>(R.id.details_header)

    override fun getArrowView(): View = requireView().findViewById<View>(R.id.details_body)

    override fun onButtonClicked(
            requestCode: Int,
            button: DialogButton,
            arguments: Bundle?
    ) {
        // Both yes and no answers are forwarded with their request code, and the view model
        // decides what they mean.
        detailsViewModel.onEvent(DetailsEvent.DialogEvent.DeleteEvent(requestCode, button))
    }

    override fun onCancelled(requestCode: Int) {
        doNothing()
    }

    private fun observeViewModel() {
        with(detailsViewModel) {
            // Because the observer is bound to viewLifecycleOwner, it is removed when the view is
            // destroyed.
            getDetailsLiveData.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is DetailsState.ShowDetails -> bindDetails(it.uiModel)
                    is DetailsState.SendDataReceived -> submitTask(it.taskList)
                    is DetailsState.Idle -> paymentLimitViewModel.navigate(TaskAction.IdleTaskAction)
                    else -> doNothing()
                }
            })
        }

        paymentLimitViewModel.getRoutes().observe(viewLifecycleOwner, Observer {
            when (it) {
                is ScreenEvent.OnSendInfoEvent -> forwardSendInfo(it)
                is ScreenEvent.OnDeleteItemEvent -> {
                    finishWithDeletion()
                }
                else -> doNothing()
            }
        })
    }

    private fun bindDetails(uiModel: TaskListDetailsUiModel) {

        // A null signing method leaves the sign text as the layout defines it.
        when (val resId = uiModel.signingMethod) {
            null -> {
            }
            else -> requireView().findViewById<TextView>(R.id.task_list_details_sign_text).text = getString(resId)
        }
        requireView().findViewById<TextView>(R.id.task_list_details_body).text =
            uiModel.itemTitle
        requireView().findViewById<TextView>(R.id.task_list_details_cosign_text).visibility =
            if (uiModel.isCoSigningInfoVisible) {
        View.VISIBLE
    } else {
        View.GONE
    }

        // The payment limit header is inflated into this container and attached to it
        val parent = requireView().findViewById<LinearLayout>(R.id.task_list_details_header_container)
        // Every ShowDetails state inflates and attaches another header into the container.
        val header = inflateView(
            R.layout.task_list_details_paymentlimit_header,
            parent,
            true
        )
        header.findViewById<TextView>(R.id.limit_task_type).text =
            uiModel.limitType
        header.findViewById<TextView>(R.id.limit_task_card_number).text =
            uiModel.limitCard
        header.findViewById<TextView>(R.id.limit_task_details).text =
            uiModel.detailsText
        // The popup is anchored only after all fields are filled, so it is laid out with its final
        // content.
        showAnchored(view)
    }


    override fun onClick(v: View) {
        // The base class handles the click first, then the view id selects the action.
        super.onClick(v)

        when (v.id) {
            R.id.task_list_details_delete -> showDeleteDialog()
            R.id.task_list_details_send -> detailsViewModel.onEvent(DetailsEvent.DialogEvent.DialogCancel)
            else -> doNothing()
        }
    }


    private fun forwardSendInfo(event: ScreenEvent.OnSendInfoEvent) {

        // When the event has no request code, nothing is launched.
        event.requestCode?.let {
            launchForResult(requestCode = it, block = { event.intent })
        }
    }

    private fun finishWithDeletion() {
        // The flag and the result code are set before dismiss so that they are in place when the
        // dismissal is handled.
        infoChanged = true
        resultCode = 152
        dismiss()
    }

    private fun submitTask(task: TaskList) {
        paymentLimitViewModel.navigate(TaskAction.SendTaskAction(task))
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
        // Only request 111 with RESULT_OK is handled. The activity then finishes with result 154
        // and the returned data, and any other result is ignored.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            activity?.let {
                it.setResult(154, data)
                it.finish()
            }
        }

    }


    override fun onDestroyView() {
        // This only delegates to the base class.
        super.onDestroyView()
    }


}
