/*
 * Pairs a server data exception with a UiErrorType category and reaches the UI through
 * SummaryState.ShowError.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary

data class SummaryError(

    val exception: com.eldevex.framework.error.exception.ServerDataException,
    val uiErrorType: UiErrorType
) {
    override fun toString(): String =
        "TaskListSummaryUiErrorModel(exception=$exception, uiErrorType=$uiErrorType)"
}
