package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

/**
 * Status of the task list details.
 */
sealed class DetailsState {

    /**
     * Represents the idle status of the [TaskListDetailsViewModel].
     */
    object Idle : DetailsState()

    /**
     * Represents the loading status of [TaskListDetailsViewModel].
     *
     * @param isLoading Whether the UI is loading.
     */
    data class ShowLoading(
        val isLoading: Boolean
    ) : DetailsState()

    /**
     * Represents the error status of [TaskListDetailsViewModel].
     *
     * @param taskListDetailsUiErrorModel [TaskListDetailsUiErrorModel] information about the error.
     */
    data class OnError(
        val taskListDetailsUiErrorModel: TaskListDetailsUiErrorModel
    ) : DetailsState()

    /**
     * Represents the status of [TaskListDetailsViewModel] once task list data is received.
     *
     * @param taskList [TaskList] basic information about the item.
     */
    data class SendDataReceived(
        val taskList: TaskList
    ) : DetailsState()

    /**
     * Represents show details of [TaskListDetailsViewModel].
     *
     * @param uiModel [TaskListDetailsUiModel] information about the details.
     */
    data class ShowDetails(
        val uiModel: TaskListDetailsUiModel
    ) : DetailsState()

    /**
     * Represents edit an item [TaskListDetailsViewModel].
     *
     * @param issuedPayment [PaymentSummary].
     */
    data class EditItem(
        val contract: Contract,
        val issuedPayment: PaymentSummary,
        val task: TaskListObject?,
    ) : DetailsState()



}
