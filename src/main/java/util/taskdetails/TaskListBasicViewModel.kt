/*
 * Shows a task's details with no extra formatting. When the view is created, it takes the
 * TaskListObject from the arguments bundle and publishes it wrapped in a fresh
 * TaskListDetailsUiModel. Delete dialog events go to the injected delegate, whose non-null result
 * becomes the new view state. The delegate interface is implemented by plain forwarding.
 */
package util.taskdetails

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.TaskListDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import util.extensions.doNothing
import util.tasklist.delegate.TaskListDetailsActionDelegate

class TaskListBasicViewModel(
    private val taskListDetailsOnActionDelegate: TaskListDetailsActionDelegate
) : ViewModel(), TaskListDetailsActionDelegate {

    val viewState = MediatorLiveData<DetailsState>()

    /**
     * No task is kept here, so DialogCancel is not matched and falls to the else branch along with
     * every other unlisted event.
     */
    fun handleEvent(event: DetailsEvent) = when (event) {
        is DetailsEvent.LifecycleEvent.OnCreateView -> loadTask(event.args)
        is DetailsEvent.DialogEvent.DeleteEvent -> onDialogButton(
            event.dialogId, event.button
        )?.let { viewState.setValue(it) }
        else -> doNothing()
    }

    /**
     * If "extra_param_task" holds no TaskListObject, no state is posted at all.
     */
    private fun loadTask(bundle: Bundle) = bundle.getParcelable<TaskListObject>(
        "extra_param_task"
    )?.let {
        viewState.setValue(DetailsState.ShowDetails(
            TaskListDetailsUiModel().apply { taskListObject = it }
        ))
    }

    /**
     * The same forwarding applies to all three delegate methods; results come straight from the
     * injected delegate.
     */
    override fun onDialogButton(
        dialogId: Int,
        button: DialogButton?
    ) = taskListDetailsOnActionDelegate.onDialogButton(dialogId, button)

    override fun onIssuedPayment(
        contract: Contract,
        issuedPayment: PaymentSummary,
        taskListObject: TaskListObject?
    ) = taskListDetailsOnActionDelegate.onIssuedPayment(contract, issuedPayment, taskListObject)

    override fun onSignItem(taskListObject: TaskListObject?) = taskListDetailsOnActionDelegate.onSignItem(taskListObject)

    private companion object
}
