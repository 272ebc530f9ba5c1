package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.analytics7.AnalyticsTrackerImpl
import util.chatnotifications.ChatNotificationHandler

/**
 * The analytics tracker is built here rather than resolved, so each handler wraps the scope's
 * analytics in its own AnalyticsTrackerImpl.
 */
private val ChatNotificationBadgeProvider: Function2<Scope, DefinitionParameters, ChatNotificationHandler> = { scope, _ ->
    ChatNotificationHandler(
        context = scope.androidContext(),
        notificationSender = scope.get(),
        chatSessionManager = scope.get(),
        presenter = scope.get(),
        analyticsTracker = AnalyticsTrackerImpl(analytics = scope.get()),
        badgeController = scope.get(),
        readMessagesTracker = scope.get(),
    )
}
