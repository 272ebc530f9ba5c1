package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.GenesysUtils
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.ChatAdapter
import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.ProActiveChatSegmentsHandler
import com.squareup.moshi.Moshi
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import util.analytics7.AnalyticsTracker
import util.chatmapping.InternalContentParser
import util.chatmapping.SenderMapper
import util.text3.ChatErrorMessageProvider
import util.chat2.ChatSessionManager
import util.chat2.ChatSessionsRepository
import util.chat.usecase.FeatureToggleChatPolicy
import util.chat.usecase.MortgagesChatFunctionality
import util.chat.usecase.SelfDirectedInvestmentChatFunctionality
import util.markdown.MarkdownProcessor
import util.chat.list.DateSeparatorInserter
import util.chat.list.MessageListManager
import util.chatnotifications.ChatNotificationBadgeController
import util.chatnotifications.ChatNotificationHandler
import util.push.NotificationSender
import util.accessibility4.RingtonePlayer
import util.storage2.StorageApi

object ChatModuleDefinitions {
    /**
     * Koin resolves each get() when an instance is created, not here, so the order of declarations
     * in this function does not affect resolution.
     */
    fun registerDefinitions(moduleDsl: Module) {

        moduleDsl.factory { PhoneContactOptionBlocks(retrieveSelectedSession = get(), trackChatAnalytics = get(), resources = get(), webActionNavigator = get()) }
        // One instance per Koin container. Every ChatSessionsRepository built by the factory below
        // shares this manager.
        moduleDsl.single {
            ChatSessionManager(
                sender = get(),
                chatAnalyticsLoggingDelegate = get(),
                ttsPlayer = get()
            )
        }
        moduleDsl.factory { ChatNotificationHandler(chatNotificationBadgeController = get(), badgeManager = get(), flags = get(), isSessionEstablished = get()) }
        moduleDsl.factory { ProActiveChatSegmentsHandler(getFlowFactory = get(), getSelectFlowLabelSegment = get(), getBannerSegment = get()) }

        // Scope bound to the chat session manager type
        moduleDsl.scope<ChatSessionManager> { }

        moduleDsl.single { SenderMapper(get()) }
        moduleDsl.single { InternalContentParser(get(), get()) }
        // Qualified because Koin keys definitions by erased class, so both Moshi adapters register
        // as JsonAdapter and would collide without names. Consumers must request them with the
        // same qualifier.
        moduleDsl.single(named("INTERNAL_EVENT_WRAPPER_ADAPTER")) { InternalEventWrapper.Companion.adapter() }
        moduleDsl.single(named("INTERNAL_EVENTS_ADAPTER")) {
            // Needs a Moshi definition in the same Koin container, resolved on the first request
            // for this adapter.
            get<Moshi>().adapter(InternalEvents::class.java)
        }

        moduleDsl.single { InputStateUpdater() }
        moduleDsl.single {
            AnalyticsTracker(
                firebaseChatAnalyticsDelegate = get(),
            )
        }
        moduleDsl.single { MarkdownProcessor() }
        moduleDsl.single {
            ChatErrorMessageProvider(get())
        }

        moduleDsl.single {
            FeatureToggleChatPolicy(
                get(),
                get(),
                get()
            )
        }

        moduleDsl.single {
            MortgagesChatFunctionality(
                get(),
                get(),
                get()
            )
        }

        moduleDsl.single {
            SelfDirectedInvestmentChatFunctionality(
                get(),
                get(),
                get()
            )
        }

        // region Local sound manager
        moduleDsl.factory { (context: Context) -> RingtonePlayer(context) }
        // endregion

        moduleDsl.single {
            // Created lazily on the first request and then reused for the life of the container.
            StorageApi(context = get())
        }

        // Factory, so each injection builds a new repository, while the manager it receives is the
        // shared singleton.
        moduleDsl.factory {
            ChatSessionsRepository(
                chatSessionManager = get(),
                getMessagesPageUseCase = get(),
                broadcaster = get(),
                getAutomaticWebAction = get(),
                internalContentParser = get(),
                chatSessionFactory = get(),
                chatSegmentsHandler = get(),
                getUserWarningStatusUseCase = get(),
                ioDispatcher = get(),
                messagesInfoHandler = get()
            )
        }

        moduleDsl.single {
            NotificationSender(
                notificationDisplayer = get(),
                displayableChatNotificationProvider = get()
            )
        }

        moduleDsl.single {
            ChatNotificationBadgeController(
                displayableChatNotificationProvider = get(),
                displayableChatNotificationHandler = get(),
                displayableNotificationRepository = get(),
                sessionStateHandler = get(),
                appScope = get(),
                ioDispatcher = get(),
                displayChecker = get(),
                ppcToggle = get(),
            )
        }

        // A new adapter on every request. Its dependencies follow their own single or factory
        // scope.
        moduleDsl.factory {
            ChatAdapter(
                composeView = get(),
                displayableBlockQueue = get(),
                liveMessageReceivers = get()
            )
        }

        moduleDsl.factory {
            MessageListManager()
        }

        // MessageListManager is a factory too, so each inserter gets its own fresh list manager
        // rather than one shared with other consumers.
        moduleDsl.factory {
            DateSeparatorInserter(
                messageListManager = get()
            )
        }

        moduleDsl.factory {
            GenesysUtils(
                persistentCache = get(),
                application = get(),
                chatMessageExpirationWorkManager = get(),
                actionApi = get()
            )
        }

    }
}
