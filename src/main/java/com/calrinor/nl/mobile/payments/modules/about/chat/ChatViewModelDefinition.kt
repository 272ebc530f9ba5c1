/*
 * Assembles ChatViewModelImpl from two positional parameters and from collaborators drawn from two
 * scopes: the caller's Koin scope and the chat scope returned by ChatSessionManager. Callers must
 * pass the navigation target first and an optional string second, because a value of the wrong
 * type makes the cast throw.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import util.accessibility4.AccessibilityActionProducer
import util.analytics7.AnalyticsTracker
import util.chat.usecase.GetVideoBankingBannerState
import util.chat2.ChatRepository
import util.chat2.ChatSessionManager
import util.chat2.ChatSessionsRepository
import util.navigation5.NavigationTarget

object ChatViewModelDefinition {

    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ChatViewModel {
        val launchingPoint = parameters.component1() as NavigationTarget
        // The nullable cast accepts null, and orEmpty below turns null into an empty string before
        // it reaches the view model.
        val offerDeepLinkValue = parameters.component2() as String?
        val chatDiScope = scope.get<ChatSessionManager>().getChatScope()
        val tracker: AnalyticsTracker = scope.get<AnalyticsTracker>()
        // Crashlytics is taken from the Firebase singleton rather than resolved from either scope.
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Session-bound collaborators come from chatDiScope; ChatSessionsRepository and
        // FeatureToggleChecker come from the outer scope.
        return ChatViewModelImpl(
            tracker, crashlytics,
            chatDiScope.get<ChatRepository>(),
            chatDiScope.get<InputStateUpdater>(),
            chatDiScope.get<ChatWelcomeGate>(),
            chatDiScope.get<UserTypingNotifier>(),
            scope.get<ChatSessionsRepository>(),
            chatDiScope.get<AccessibilityActionProducer>(),
            chatDiScope.get<ReadMessagesTracker>(),
            chatDiScope.get<GetVideoBankingBannerState>(),
            scope.get<FeatureToggleChecker>(),
            launchingPoint, offerDeepLinkValue.orEmpty()
        )
    }

}
