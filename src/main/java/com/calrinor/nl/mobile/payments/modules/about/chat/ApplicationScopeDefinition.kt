package com.calrinor.nl.mobile.payments.modules.about.chat

import util.bew.a
import util.push.AndroidNotificationSender
import util.push.NotificationSender

object ApplicationScopeDefinition {

    /**
     * Typed as NotificationSender, keeping AndroidNotificationSender behind the interface.
     */
    fun create(scope: util.bfl.a, parameters: util.bfi.a): NotificationSender = AndroidNotificationSender(
        scope.a()
    )

}
