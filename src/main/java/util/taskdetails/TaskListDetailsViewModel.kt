/*
 * Builds the generic detail view for a signable task. The task from the arguments bundle is stored
 * and mapped to a TaskListDetailsUiModel holding the signing method, an execution line and a type
 * title, which is published through viewState. Dialog cancel re-sends the stored task to
 * onSignItem, and delete goes to onDialogButton. Each non-null state the injected delegate returns
 * replaces the current one.
 */
package util.taskdetails

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.TaskListDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import util.aoh.TaskListDateFormatter
import util.extensions.doNothing
import util.tasks2.SignItemTitles
import util.tasklist.delegate.TaskListDetailsActionDelegate

class TaskListDetailsViewModel(
    private val taskListDetailsOnActionDelegate: TaskListDetailsActionDelegate,
    private val signItemGetTitleUseCase: SignItemTitles,
    private val taskListDateFormatUseCase: TaskListDateFormatter
) : ViewModel(), TaskListDetailsActionDelegate {

    val viewState = MediatorLiveData<DetailsState>()

    /**
     * Null until loadTask finds a task; DialogCancel forwards whatever this holds, including null.
     */
    private var task: TaskListObject? = null

    fun handleEvent(event: DetailsEvent) = when (event) {
        is DetailsEvent.LifecycleEvent.OnCreateView -> loadTask(
            event.args, event.context
        )
        is DetailsEvent.DialogEvent.DialogCancel -> onSignItem(task)?.let {
            viewState.setValue(it)
        }
        is DetailsEvent.DialogEvent.DeleteEvent -> onDialogButton(
            event.dialogId, event.button
        )?.let { viewState.setValue(it) }
        else -> doNothing()
    }

    /**
     * If "extra_param_task" holds no parcel, no state is posted and the stored task is unchanged.
     */
    private fun loadTask(bundle: Bundle, context: Context) = bundle.getParcelable<TaskListObject>(
        "extra_param_task"
    )?.let {
        task = it
        viewState.setValue(DetailsState.ShowDetails(buildDetails(it, context)))
    }

    private fun buildDetails(
        taskListObject: TaskListObject,
        context: Context
    ) = TaskListDetailsUiModel().apply {
        this.taskListObject = taskListObject
        // Uses the PIN text unless the task needs an e-identifier.
        signingMethod = if (taskListObject.isEdentifierNeeded()) {
            R.string.tasklist_content_canSignWithEdentifier
        } else {
            R.string.tasklist_content_canSignWithPIN5
        }
        // Builds the label, then ": ", then the direct text when indicationImmediate is true or
        // the formatted execution date when it is false. With no details or no flag, only
        // "<execution label>: " remains.
        executionDate = buildString {
            append(context.getString(R.string.paymentDetails_label_execution))
            append(": ")
            when (taskListObject.details?.indicationImmediate) {
                true -> append(context.getString(R.string.paymentDetails_label_direct))
                false -> taskListObject.details?.let {
                    append(taskListDateFormatUseCase.formatTaskListDate(it.executionDate))
                }
                null -> {}
            }
        }
        // Both typeGroup and type must be present for the !! below. The title reads as the
        // task-type label, a space, then the title looked up for that group and type.
        if (taskListObject.typeGroup != null && taskListObject.type != null) {
            val itemTitle = signItemGetTitleUseCase.titleFor(
                taskListObject.typeGroup!!,
                taskListObject.type!!
            )
            this.itemTitle = context.getString(
                R.string.tasklist_label_taskType
            ) + " $itemTitle"
        } else {
            // Otherwise itemTitle keeps the ui model's default.
            doNothing()
        }
    }

    /**
     * These overrides only forward, so the states posted by handleEvent come from the injected
     * delegate.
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
