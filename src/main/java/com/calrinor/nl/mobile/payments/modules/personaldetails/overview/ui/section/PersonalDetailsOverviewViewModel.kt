/*
 * Reports analytics for overview content and actions through the injected event sink: trackContent
 * forwards each data entry's dismissible message and each boxed entry's message, while
 * trackEdition sends the action's own event.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section

import androidx.lifecycle.ViewModel
import util.analytics3.PersonalDetailsEventSink
import util.extensions.doNothing

class PersonalDetailsOverviewViewModel(
    private val analytics: PersonalDetailsEventSink,
) : ViewModel() {
    fun trackContent(content: PersonalDetailsOverviewContent) {
        // Messages are sent in list order; embedded-message entries and data entries without a
        // message send nothing.
        content.entries.forEach { entry ->
            when (entry) {
                is PersonalDetailsOverviewEntry.DataEntry -> entry.dismissibleMessage?.let { analytics.handleMessage(it.message) }
                is PersonalDetailsOverviewEntry.BoxedMessageEntry -> analytics.handleMessage(entry.message)
                else -> doNothing()
            }
        }
    }

    fun trackEdition(edition: PersonalDetailsAction) {
        analytics.sendEvent(edition.analyticsEvent)
    }
}
