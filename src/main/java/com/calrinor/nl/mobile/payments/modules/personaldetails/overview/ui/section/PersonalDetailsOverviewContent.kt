/*
 * Wraps a section's ordered entries and reports whether any are data entries or boxed messages;
 * both checks return false for an empty list.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section

data class PersonalDetailsOverviewContent(
    val entries: List<PersonalDetailsOverviewEntry>,
) {
    fun hasDataEntries(): Boolean =
        entries.any {
            it is PersonalDetailsOverviewEntry.DataEntry
        }

    fun hasBoxedMessages(): Boolean =
        entries.any {
            it is PersonalDetailsOverviewEntry.BoxedMessageEntry
        }
}
