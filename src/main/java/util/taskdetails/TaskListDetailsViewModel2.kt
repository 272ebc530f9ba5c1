/*
 * Shows the details of one payment-limit sign task in a screen, built from a TaskListObject that
 * arrives through the view's arguments. The ViewModel receives DetailsEvent values through
 * onEvent, and the OnCreateView event must come first because it stores the task that later dialog
 * events rely on. loadTask keeps that task in a field and publishes a ShowDetails state holding a
 * TaskListDetailsUiModel. The model's texts come from string resources, from the injected title
 * and date formatters, and from the task's optional payment-limit item. Sign and dialog actions go
 * to the delegated TaskListDetailsActionDelegate, and any non-null state it returns is pushed to
 * the same LiveData.
 */
package util.taskdetails

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.TaskListDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.accountcard.AmountSpanFormatter
import util.tasks2.SignItemTitles
import util.aoh.TaskListDateFormatter
import util.extensions.doNothing
import util.tasklist.delegate.TaskListDetailsActionDelegate

class TaskListDetailsViewModel2 constructor(
    private val taskListDetailsOnActionDelegate: TaskListDetailsActionDelegate,
    private val signItemGetTitleUseCase: SignItemTitles,
    private val taskListDateFormatUseCase: TaskListDateFormatter
) : ViewModel(), TaskListDetailsActionDelegate by taskListDetailsOnActionDelegate {

    /**
     * Set only by loadTask and stays null until an OnCreateView event has found a task in its
     * bundle.
     */
    private var task: TaskListObject? = null

    private val detailsLiveData = MutableLiveData<DetailsState>()

    val getDetailsLiveData: MutableLiveData<DetailsState>
        get() = detailsLiveData

    fun onEvent(event: DetailsEvent) =
        when (event) {
            is DetailsEvent.LifecycleEvent.OnCreateView -> loadTask(event.args,  event.context)
            is DetailsEvent.DialogEvent.DialogCancel -> {
                // The stored task is passed as it is, so it is null when no task has been loaded;
                // a null result leaves the current state unchanged.
                onSignItem(task)?.let { detailsLiveData.value = it }
            }
            is DetailsEvent.DialogEvent.DeleteEvent -> {
                // Only a non-null result from the delegate replaces the shown state.
                onDialogButton(event.dialogId, event.button)?.let { detailsLiveData.value = it } }
            else -> doNothing()
        }


    /**
     * If the bundle has no parcelable under this key, nothing is stored or posted and the previous
     * task stays.
     */
    private fun loadTask(bundle: Bundle, context: Context) = bundle.getParcelable<TaskListObject>("extra_param_task")?.let { task ->
            this@TaskListDetailsViewModel2.task = task
            // The field must be set on the line above first, because buildBodyText reads the
            // stored task and not this parameter.
            detailsLiveData.value = DetailsState.ShowDetails(createDetails(task, context))
    }

    private fun createDetails(task: TaskListObject, context: Context): TaskListDetailsUiModel =
        TaskListDetailsUiModel().apply {
            // Holds a string resource id, not resolved text.
            signingMethod = if (task.isEdentifierNeeded()) R.string.tasklist_content_canSignWithEdentifier else R.string.tasklist_content_canSignWithPIN5
            isCoSigningInfoVisible = task.hasCosigners()
            this.itemTitle = buildBodyText(context.resources)
            // Without a payment-limit item, the limit fields keep the model's defaults.
            task.details?.taskListPaymentLimitItem?.let { taskListPaymentLimit ->
                limitType = context.getString(
                    if (taskListPaymentLimit.limitType == DebitCard.LimitType.POS) R.string.tasklist_label_pos else R.string.tasklist_label_atm
                )
                limitCard = context.getString(R.string.profile_label_cardNumber_format,  taskListPaymentLimit.cardNumber)
                // A cancellation shows the delete text, while any other change shows the new limit
                // formatted without cents.
                detailsText =
                    if (taskListPaymentLimit.cancellation) context.getString(R.string.tasklist_label_cardSettingDelete)
                    else context.getString(R.string.tasklist_label_PaymentAmountChange, AmountSpanFormatter.amountTextNoCents(taskListPaymentLimit.limit))
            }
        }

    /**
     * Builds up to three lines: the task type line, then the account line, then the duration line,
     * which has no trailing newline. For example, a task with a type group, a type and a PERMANENT
     * limit item gives "type line\naccount line\npermanent text".
     */
    private fun buildBodyText(resources: Resources): String {
        val bodyTextBuilder = StringBuilder()
        // The type line is written only when both typeGroup and type are non-null.
        task?.let { task ->
            task.typeGroup?.let { typeGroup ->
                task.type?.let { signItemType ->
                    val signItemTitle = signItemGetTitleUseCase.titleFor(typeGroup, signItemType)
                    val text = resources.getString(R.string.tasklist_label_taskType) + " " + signItemTitle
                    bodyTextBuilder.append(text + "\n")
                }

            }
            task.details?.taskListPaymentLimitItem?.let { item ->
                val accountString = resources.getString(R.string.tasklist_label_account_format, item.accountNumber)
                bodyTextBuilder.append(accountString + "\n")
                when (item.durationType) {
                    // Any exception while formatting the dates or the string drops the whole
                    // temporary-profile line, and the text built so far is kept.
                    DebitCard.DurationType.TEMPORARY -> try {
                        val startDateString =
                            taskListDateFormatUseCase.formatTaskListDateWithResources(resources, item.startDate)
                        val endDateString =
                            taskListDateFormatUseCase.formatTaskListDateWithResources(resources, item.endDate)
                        val temporaryPaymentProfileString = resources.getString(R.string.profile_label_geoProfileTemporarily)

                        bodyTextBuilder.append(
                            resources.getString(
                                R.string.profile_label_payProfileScheduled,
                                temporaryPaymentProfileString,
                                startDateString,
                                endDateString
                            )
                        )
                    } catch (e: Exception) {
                        doNothing()
                    }
                    DebitCard.DurationType.PERMANENT -> {
                        val permanentGeoPaymentProfileString = resources.getString(R.string.profile_label_paySettingPermanent)
                        bodyTextBuilder.append(permanentGeoPaymentProfileString)
                    }
                    else -> doNothing()
                }
            }
        }

        return bodyTextBuilder.toString()
    }

    private companion object

}
