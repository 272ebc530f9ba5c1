/*
 * Shows the details of an investments sign task, loaded from the view's arguments when an
 * OnCreateView event arrives. The task is kept in a field for later dialog events and published as
 * a ShowDetails state holding a TaskListDetailsUiModel. Sign and dialog actions go to the
 * delegated TaskListDetailsActionDelegate, and only the non-null states it returns are pushed to
 * the LiveData.
 */
package util.taskdetails

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.TaskListDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.extensions.doNothing
import util.tasklist.delegate.TaskListDetailsActionDelegate

class TaskListInvestmentsDetailsViewModel constructor(
    private val taskListDetailsOnActionDelegate: TaskListDetailsActionDelegate
) : ViewModel(), TaskListDetailsActionDelegate by taskListDetailsOnActionDelegate {

    private var task: TaskListObject? = null

    private val detailsLiveData = MutableLiveData<DetailsState>()

    val getDetailsLiveData: MutableLiveData<DetailsState>
        get() = detailsLiveData

    fun onEvent(event: DetailsEvent) =
        when (event) {
            is DetailsEvent.LifecycleEvent.OnCreateView -> loadTask(event.args, event.context)
            is DetailsEvent.DialogEvent.DialogCancel -> {
                // The task is null here if no OnCreateView has loaded one; a null delegate result
                // leaves the state as it is.
                onSignItem(task)?.let { detailsLiveData.value = it }
            }
            is DetailsEvent.DialogEvent.DeleteEvent -> onDialogButton(
                event.dialogId,
                event.button
            )?.let { detailsLiveData.value = it }
            else -> doNothing()
        }


    /**
     * A missing parcelable under this key leaves both the stored task and the LiveData untouched.
     */
    private fun loadTask(bundle: Bundle, context: Context) = bundle.getParcelable<TaskListObject>("extra_param_task")
        ?.let { task ->
            this@TaskListInvestmentsDetailsViewModel.task = task
            detailsLiveData.value = DetailsState.ShowDetails(createDetails(task, context))
        }

    private fun createDetails(
        task: TaskListObject,
        context: Context
    ): TaskListDetailsUiModel =
        TaskListDetailsUiModel().apply {
            // Unlike the payment-limit variant, the whole task object is put into the UI model.
            taskListObject = task
            signingMethod =
                if (task.isEdentifierNeeded()) R.string.tasklist_content_canSignWithEdentifier else R.string.tasklist_content_canSignWithPIN5
            // The type is first read as an investments task and then as a cancel-investments task.
            // If neither lookup matches, itemTitle is null.
            itemTitle = SignItemCategory.InvestmentsTasksType.fromJson(task.type)?.let {
                context.getString(it.titleResId)
            } ?: SignItemCategory.CancelInvestmentsTasksType.fromJson(task.type)?.let {
                context.getString(it.titleResId)
            }
        }

    private companion object
}
