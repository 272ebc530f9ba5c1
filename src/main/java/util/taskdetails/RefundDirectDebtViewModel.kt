/*
 * Shows the details of a direct-debt refund task. When the view is created, it reads the task from
 * the arguments bundle, keeps it, and builds a TaskListDetailsUiModel that is published through
 * viewState. Dialog cancel and delete events are passed to the injected delegate, and any non-null
 * state it returns replaces the current view state. The view model implements the same delegate
 * interface by forwarding each call unchanged to that delegate.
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
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import util.aoh.TaskListDateFormatter
import util.extensions.doNothing
import util.tasklist.delegate.TaskListDetailsActionDelegate

class RefundDirectDebtViewModel(
    private val taskListDetailsOnActionDelegate: TaskListDetailsActionDelegate,
    private val taskListDateFormatUseCase: TaskListDateFormatter
) : ViewModel(), TaskListDetailsActionDelegate {

    val viewState = MediatorLiveData<DetailsState>()

    /**
     * Set only by loadTask. It stays null until a task has been parcelled, and a DialogCancel
     * before that hands null to onSignItem.
     */
    private var task: TaskListObject? = null

    /**
     * Every branch yields Unit, so the when is used only for its side effects. A null result from
     * the delegate leaves viewState untouched.
     */
    fun handleEvent(event: DetailsEvent) = when (event) {
        is DetailsEvent.LifecycleEvent.OnCreateView -> loadTask(
            event.args, event.context
        )
        is DetailsEvent.DialogEvent.DialogCancel -> onSignItem(task)?.let {
            viewState.setValue(it)
        }
        is DetailsEvent.DialogEvent.DeleteEvent -> onDialogButton(event.dialogId, event.button)?.let {
            viewState.setValue(it)
        }
        else -> doNothing()
    }

    /**
     * If the bundle holds no TaskListObject under "extra_param_task", nothing is posted and any
     * previously kept task stays.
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
        // Picks the signing-method text resource: the e-identifier text when isEdentifierNeeded()
        // is true, otherwise the PIN text.
        signingMethod = if (taskListObject.isEdentifierNeeded()) {
            R.string.tasklist_content_canSignWithEdentifier
        } else {
            R.string.tasklist_content_canSignWithPIN5
        }
        // Without details, executionDate keeps whatever default TaskListDetailsUiModel gives it.
        taskListObject.details?.let {
            // The formatted date is inserted into the original-debit-date format string rather
            // than shown on its own.
            executionDate = context.getString(
                R.string.tasklist_label_originalDebitDate_format,
                taskListDateFormatUseCase.formatTaskListDate(it.executionDate)
            )
        }
        // itemTitle is set only when fromJson maps the task type to a RefundDirectDebtType; when
        // it returns null, the title is left unset.
        SignItemCategory.RefundDirectDebtType.fromJson(taskListObject.type)?.let {
            this@apply.itemTitle = context.getString(it.titleResId)
        }
    }

    /**
     * All three overrides forward unchanged, so the states that handleEvent posts come from the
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
