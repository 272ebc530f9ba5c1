/*
 * Pairs the overview model with an optional approval summary and an approval-enabled flag.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section

import util.summary.SummaryUiModel

data class PersonalDetailsUiModel(
    val overviewModel: PersonalDetailsOverviewUiModel,
    val approvalSummaryModel: SummaryUiModel?,
    val isApprovalEnabled: Boolean,
)
