package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section

import com.calrinor.nl.emerald.widgets.notification.EmeraldNotificationLevel
import util.messages.Message

data class DismissibleMessage(
    val message: Message,
    val level: EmeraldNotificationLevel = EmeraldNotificationLevel.INFO
)
