/*
 * Pairs a personal-details message with the notification level to show it at, which defaults to
 * INFO.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section

import com.calrinor.nl.emerald.widgets.notification.EmeraldNotificationLevel
import util.messages.PersonalDetailsMessage

data class DismissibleMessage(
    val message: PersonalDetailsMessage,
    val level: EmeraldNotificationLevel = EmeraldNotificationLevel.INFO
)
