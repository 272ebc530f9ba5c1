/*
 * Holds one labelled value: a title resource, its text and an optional content description.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section

data class PersonalDetailsOverviewLabel(
    val titleResId: Int,
    val value: String,
    val contentDescription: String? = null,
)
