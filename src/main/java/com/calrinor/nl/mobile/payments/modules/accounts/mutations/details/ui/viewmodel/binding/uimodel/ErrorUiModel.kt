package com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel

import com.eldevex.framework.error.exception.ServerDataException

/**
 * An error to show in a details screen; the header icon and its description change only when set.
 */
data class ErrorUiModel(
    val error: ServerDataException,
    val iconResId: Int?,
    val iconDescriptionResId: Int?
)
