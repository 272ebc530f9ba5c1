/*
 * Display values for the task list details screen, carried by DetailsState.ShowDetails; every
 * field defaults to null or false, so an instance can start blank and be filled in.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details

import com.calrinor.nl.mobile.payments.modules.signing.data.domain.CheckedCosigner
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

/**
 * Properties are var, so a change made after the model is sent in ShowDetails also alters the
 * object held by that state.
 */
data class TaskListDetailsUiModel(
    var taskListObject: TaskListObject? = null,
    var signingMethod: Int? = null,
    var executionDate: String? = null,
    var itemTitle: String? = null,
    var isCoSigningInfoVisible: Boolean = false,
    var isCoSigningInitiated: Boolean = false,
    var isEditButtonEnabled: Boolean = false,
    var hasPossibleCosigners: Boolean = false,
    var cosigners: List<CheckedCosigner>? = null,
    var subTitle: Int? = null,
    var limitType: String? = null,
    var limitCard: String? = null,
    var detailsText: String? = null,
)
