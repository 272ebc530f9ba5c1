/*
 * Describes one overview section: its title resource, an optional action and its content entries.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section

data class PersonalDetailsOverviewSection(
    val titleResId: Int,
    val action: PersonalDetailsAction?,
    val content: PersonalDetailsOverviewContent,
)
