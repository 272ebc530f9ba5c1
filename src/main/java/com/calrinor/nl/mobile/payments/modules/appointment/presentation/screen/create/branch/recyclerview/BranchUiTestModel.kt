/*
 * Holds the title and subtitle text for one branch row.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview

/**
 * Data-class equality compares both fields, and the adapter's diff callback uses that equality to
 * decide item identity.
 */
data class BranchUiTestModel(
    val title: String,
    val subtitle: String
)
