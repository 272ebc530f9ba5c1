/*
 * Groups the six overview sections, each nullable, so any of them may be absent from the model.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section

data class PersonalDetailsOverviewUiModel(
    val personalDataSection: PersonalDetailsOverviewSection?,
    val preferredNameSection: PersonalDetailsOverviewSection?,
    val telephoneSection: PersonalDetailsOverviewSection?,
    val emailSection: PersonalDetailsOverviewSection?,
    val addressSection: PersonalDetailsOverviewSection?,
    val taxSection: PersonalDetailsOverviewSection?,
)
