/*
 * Builds the NotificationSender as an AndroidNotificationSender bound to the Android context held
 * by the Koin scope, ignoring the parameters.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.android.ext.koin.androidContext
import util.push.AndroidNotificationSender
import util.push.NotificationSender

object ApplicationScopeDefinition {

    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): NotificationSender = AndroidNotificationSender(
        scope.androidContext()
    )

}
