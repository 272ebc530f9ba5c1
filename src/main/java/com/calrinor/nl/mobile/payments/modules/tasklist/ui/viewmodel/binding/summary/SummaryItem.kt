package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListSummaryInfoObject

/**
 * UI data for a footer summary of the task list.
 */
data class SummaryItem(

    /**
     * This number Of Tasks Formatted.
     */
    val numberOfTasksFormatted: String? = null,

    /**
     * This summary Type.
     */
    val summaryType: TaskListSummaryInfoObject.SummaryInfoType? = null,

    /**
     * This total Amount.
     */
    val totalAmount: Amount? = null,

    /**
     * To check if the summary amount object of any specific type.
     */
    val isSummaryAmountObjectOfSpecificType: Boolean = false,

    /**
     * This number Of Tasks.
     */
    val numberOfTasks: Int = 0
) {
    /**
     * Logs under the name TaskListSummaryFooterUiModel. numberOfTasks and numberOfTasksFormatted
     * are set separately, so a copy that changes one leaves the other unchanged.
     */
    override fun toString(): String =
        "TaskListSummaryFooterUiModel(numberOfTasksFormatted=$numberOfTasksFormatted, summaryType=$summaryType, totalAmount=$totalAmount, isSummaryAmountObjectOfSpecificType=$isSummaryAmountObjectOfSpecificType, numberOfTasks=$numberOfTasks)"
}
