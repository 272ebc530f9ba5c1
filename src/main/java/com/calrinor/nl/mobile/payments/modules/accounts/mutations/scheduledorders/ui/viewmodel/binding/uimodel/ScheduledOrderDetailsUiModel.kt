/*
 * Groups the header, info and action UI models that make up one scheduled order's details view.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.viewmodel.binding.uimodel

class ScheduledOrderDetailsUiModel(
    val header: PaymentDetailsUiModel,
    val info: ScheduledOrderInfoUiModel,
    val actions: ScheduledOrderDetailsActionsUiModel
)
