/*
 * Turns detail-screen events into DetailsState values published on one MediatorLiveData. The
 * create-view event reads a task from the arguments bundle, keeps it in selectedTask and publishes
 * a ShowDetails model. Later send and edit events read that stored task, so they rely on a task
 * having been loaded first. Both send and edit first ask the payment presenter and publish a
 * DISABLED_ERROR instead when it reports unavailability. Edit fetches a payment summary
 * asynchronously, resolves a contract and asks the delegate for the edit state, while every
 * delegate method the class implements simply forwards to the injected delegate.
 */
package util.taskdetails

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment.PaymentSequence
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentSummaryPresenter
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.ErrorType
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.TaskListDetailsUiErrorModel
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.TaskListDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.eldevex.framework.error.exception.ServerDataException

import util.tasks2.SignItemTitles
import util.aoe.TaskSignerListMapper
import util.paymentservice2.PaymentRepository
import util.handler.StandardResultHandler
import util.extensions.doNothing
import util.contract.ContractManager
import util.payment2.PaymentDescriptionBuilder
import util.tasklist.delegate.TaskListDetailsActionDelegate

class TaskListDetailsViewModel3(
    private val taskListDetailsOnActionDelegate: TaskListDetailsActionDelegate,
    private val signItemGetTitleUseCase: SignItemTitles,
    private val issuedPaymentsManager: PaymentRepository,
    private val accountsManager: ContractManager,
    private val paymentDisabledPresenter: PaymentSummaryPresenter,
    private val checkedCosignersTransformer: TaskSignerListMapper,
    private val taskListDetailsPaymentDescriptionUseCase: PaymentDescriptionBuilder,
) : ViewModel(), TaskListDetailsActionDelegate {
    /**
     * Every state change goes through this instance; state exposes the same object with its
     * mutable type. LiveData setValue must run on the main thread, which the async callbacks below
     * also rely on.
     */
    private val _state = MediatorLiveData<DetailsState>()
    val state: MediatorLiveData<DetailsState> = _state

    /**
     * Set only by loadTaskFromBundle and null until then; with null, send hands null to the
     * delegate, the payment filter gets null ids and the edit state carries a null task.
     */
    private var selectedTask: TaskListObject? = null

    /**
     * The Unit? result lets each branch return its inner expression; in the delete branch a null
     * delegate result means nothing is published.
     */
    fun handleEvent(event: DetailsEvent): Unit? =
        when (event) {
            is DetailsEvent.LifecycleEvent.OnCreateView -> {
                // Yields null, and publishes nothing, when the bundle holds no task under
                // ARG_TASK.
                loadTaskFromBundle(event.args, event.context)
            }
            is DetailsEvent.DialogEvent.DialogCancel -> handleSend()
            is DetailsEvent.DialogEvent.DeleteEvent -> onDialogButton(event.dialogId, event.button)?.let { _state.setValue(it) }
            is DetailsEvent.DialogEvent.DialogConfirm -> handleEdit()
        }

    private fun handleSend(): Unit? =
        when {
            // The availability check runs before any delegate call, so an unavailable presenter
            // always wins over the task state.
            paymentDisabledPresenter.isNotAvailable() -> {
                _state.setValue(
                    DetailsState.OnError(
                        TaskListDetailsUiErrorModel(
                            errorCode = R.string.tasklist_dialog_paymentDetailsSendUnavailable,
                            errorType = ErrorType.DISABLED_ERROR
                        )
                    )
                )
            }
            else -> onSignItem(selectedTask)?.let { _state.setValue(it) }
        }

    private fun handleEdit() {
        when {
            paymentDisabledPresenter.isNotAvailable() -> {
                _state.setValue(
                    DetailsState.OnError(
                        TaskListDetailsUiErrorModel(
                            errorCode = R.string.tasklist_dialog_paymentDetailsEditUnavailable,
                            errorType = ErrorType.DISABLED_ERROR
                        )
                    )
                )
            }
            else -> loadPaymentDetails()
        }
    }

    private fun loadPaymentDetails() {
        // The success path clears this loading flag before it publishes the edit state.
        _state.setValue(DetailsState.ShowLoading(isLoading = true))

        issuedPaymentsManager.fetchStatusAsync(
            buildPaymentFilter(),
            object : StandardResultHandler<PaymentSummary> {
                override fun onResult(result: PaymentSummary) {
                    _state.setValue(DetailsState.ShowLoading(isLoading = false))

                    // selectedTask is read when the result arrives, not when the request was made.
                    val editItem = onIssuedPayment(findOrCreateContract(result), result, selectedTask)

                    _state.setValue(editItem)
                }

                override fun onError(e: ServerDataException) {
                    _state.setValue(
                        DetailsState.OnError(
                            TaskListDetailsUiErrorModel(exception = e)
                        )
                    )
                }
            }
        )
    }

    private fun loadTaskFromBundle(bundle: Bundle, context: Context): Unit? {
        // A missing task returns early, leaving both selectedTask and the current state untouched.
        val task = bundle.getParcelable<TaskListObject>(ARG_TASK) ?: return null
        selectedTask = task

        val detailsModel = createDetailsModel(task, context)
        _state.setValue(DetailsState.ShowDetails(detailsModel))
        return Unit
    }

    private fun createDetailsModel(task: TaskListObject, context: Context) = TaskListDetailsUiModel().apply {
        taskListObject = task
        // Only the CANCEL_PAYMENTS group disables editing; a null group keeps the button enabled.
        isEditButtonEnabled = task.typeGroup != SignItemCategory.CANCEL_PAYMENTS

        signingMethod = if (task.needsEdentifier) {
            R.string.tasklist_content_canSignWithEdentifier
        } else {
            R.string.tasklist_content_canSignWithPIN5
        }

        hasPossibleCosigners = task.hasPossibleCosigners()
        cosigners = checkedCosignersTransformer.convert(task)
        isCoSigningInfoVisible = task.hasCosigners()

        // The title is built only when both typeGroup and type are non-null; for example a label
        // "Type:" and a title "Transfer" give "Type: Transfer". Otherwise itemTitle keeps the
        // model's default.
        when (val doTransformation = task.typeGroup != null && task.type != null) {
            true -> {
                val taskType = context.getString(R.string.tasklist_label_taskType)
                val title = signItemGetTitleUseCase.titleFor(task.typeGroup!!, task.type!!)
                itemTitle = "$taskType $title"
            }
            false -> doNothing()
        }

        val paymentDetails = task.details
        // Null task details leave detailsText null.
        detailsText = paymentDetails?.let { taskListDetailsPaymentDescriptionUseCase.describe(context, it) }
    }

    /**
     * The task's sourceId goes into referenceId and its itemId into bankCode; both are null when
     * no task is loaded.
     */
    private fun buildPaymentFilter(): PaymentSequence = PaymentSequence().apply {
        referenceId = selectedTask?.sourceId
        bankCode = selectedTask?.itemId
    }

    /**
     * Takes the first credit-card contract whose identifier matches the task's ordering-party
     * account number, with -1L as the third argument. A null list or no match falls back to a
     * contract filled from the summary's payment fields.
     */
    private fun findOrCreateContract(paymentSummary: PaymentSummary) = (accountsManager.creditCards?.find {
        Contract.matchesIdentifier(it, selectedTask?.details?.accountNumberOrderingParty, -1L)
    }) ?: Contract().apply {
        contractIban = paymentSummary.payment.paymentId
        contractId = paymentSummary.payment.reference
        openedTime = paymentSummary.payment.executionTime
        lastActivityTime = paymentSummary.payment.updatedTime
        closedTime = paymentSummary.payment.createdTime
    }

    /**
     * This and the two overrides below pass their arguments through unchanged, so all action logic
     * lives in the injected delegate.
     */
    override fun onDialogButton(dialogId: Int, button: DialogButton?): DetailsState? =
        taskListDetailsOnActionDelegate.onDialogButton(dialogId, button)

    override fun onIssuedPayment(contract: Contract, issuedPayment: PaymentSummary, item: TaskListObject?): DetailsState =
        taskListDetailsOnActionDelegate.onIssuedPayment(contract, issuedPayment, item)

    override fun onSignItem(item: TaskListObject?): DetailsState? =
        taskListDetailsOnActionDelegate.onSignItem(item)

    private companion object {
        private const val ARG_TASK = "extra_param_task"
    }
}
