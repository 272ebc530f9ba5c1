/*
 * Defines the closed set of entry kinds a section's content can hold: data rows with labels and an
 * optional dismissible message, boxed messages with a notification level, and two embedded-message
 * kinds made only of text resource IDs.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section

import com.calrinor.nl.emerald.widgets.notification.EmeraldNotificationLevel
import util.messages.PersonalDetailsMessage

sealed class PersonalDetailsOverviewEntry {
    data class DataEntry(
        val labels: List<PersonalDetailsOverviewLabel>,
        val dismissibleMessage: DismissibleMessage? = null,
    ) : PersonalDetailsOverviewEntry() {
        /**
         * Wraps a single label in a one-element list; the message must still be passed, even as
         * null.
         */
        constructor(label: PersonalDetailsOverviewLabel, dismissibleMessage: DismissibleMessage?) : this(
            listOf(label),
            dismissibleMessage,
        )

        /**
         * Single-label form with no dismissible message.
         */
        constructor(label: PersonalDetailsOverviewLabel) : this(listOf(label))
    }

    data class BoxedMessageEntry(
        val message: PersonalDetailsMessage,
        val level: EmeraldNotificationLevel = EmeraldNotificationLevel.INFO,
    ) : PersonalDetailsOverviewEntry()

    data class EmbeddedMessageEntry(
        val textResId: Int,
    ) : PersonalDetailsOverviewEntry()

    data class ActionableEmbeddedMessageEntry(
        val labelResId: Int,
        val titleResId: Int,
        val bodyResId: Int,
    ) : PersonalDetailsOverviewEntry()
}
