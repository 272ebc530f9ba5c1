/*
 * Groups the signing method, which may be null, with the task-list flow action and the signing
 * flow header; the UI receives it wrapped in SummaryState.OnSigningMethodResponse.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListFlowAction
import util.signing2.SigningFlowHeader
import util.device6.DeviceRegistration

/**
 * This is Signing Basket Item.
 */
data class SigningBasketItem(

    val signingMethod: DeviceRegistration?,
    val taskListFlowAction: TaskListFlowAction,
    val signingBasketFlowData: SigningFlowHeader
) {
    /**
     * Logs under the label TaskListSummarySigningUiModel rather than the class name.
     */
    override fun toString(): String =
        "TaskListSummarySigningUiModel(signingMethod=$signingMethod, taskListFlowAction=$taskListFlowAction, signingBasketFlowData=$signingBasketFlowData)"
}
