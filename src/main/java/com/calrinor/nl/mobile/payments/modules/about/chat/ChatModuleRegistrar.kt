/*
 * Registers the chat feature's Koin definitions in one pass. invoke applies registerDefinitions to
 * a module, and registerDefinitions calls declare once for each class and optional named
 * qualifier. declare wraps each builder lambda in a BeanDefinition and saves it in the module's
 * root scope. Nothing is built during registration: each lambda runs only when its class is
 * requested. It gets the requesting scope and the call's DefinitionParameters, so builders can
 * resolve their own dependencies from that scope.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.CometDRequestFactory
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.ConnectRequestFactory
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.DisconnectRequestFactory
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.HandshakeRequestFactory
import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.ProActiveChatSegmentsHandler
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import util.accessibility4.AccessibilityActionProducer
import retrofit2.Retrofit
import util.chat2.ChatEventsHolder
import util.chat2.ChatEventsForPresentation
import util.chat2.ChatRecoverySystem
import util.chat2.ChatRepository
import util.chat2.EventFilter
import util.chat.ChatClient
import util.chat.ChatListener
import util.chat.CometDConnection
import util.chat.CometDService
import util.network4.NetworkConnectivityObserver
import util.chat.usecase.GetVideoBankingBannerState
import util.chat.usecase.LiveAgentStatusUseCase
import util.chatmapping.ChatEventMapper
import util.chatnotifications.ChatNotificationHandler

/**
 * Implementing (Module) -> Unit lets the object itself be passed wherever a block that runs
 * against a Module is expected.
 */
internal object ChatModuleRegistrar : (org.koin.core.module.Module) -> Unit {

    override fun invoke(module: org.koin.core.module.Module) {
        // apply runs registerDefinitions on the module and then returns that module. The returned
        // module is dropped, so the call has effect only through the definitions it saves.
        module.apply(ChatModuleRegistrar::registerDefinitions)
    }

    fun registerDefinitions(module: org.koin.core.module.Module) {
        // Inside each lambda, this is the scope serving the request and it is the
        // DefinitionParameters given to get, and both pass unchanged to the builder. Kind.Single
        // keeps the first instance built in the scope and hands that same instance to every later
        // request.
        declare(module, ChatListener::class, null, Kind.Single) {
            ChatHandlerProvider(this, it)
        }
        declare(module, ReadMessagesTracker::class, null, Kind.Single) {
            ReadMessagesTrackerDefinition.create(this, it)
        }
        declare(module, EventFilter::class, null, Kind.Single) {
            chatHistoryDefinition(this, it)
        }
        declare(module, ChatClient::class, null, Kind.Single) {
            ChatClientProvider(this, it)
        }
        declare(module, HandshakeRequestFactory::class, null, Kind.Single) {
            HandshakeRequestFactoryProvider(this, it)
        }
        declare(module, ConnectRequestFactory::class, null, Kind.Single) {
            ConnectRequestFactoryProvider(this, it)
        }
        declare(module, CometDRequestFactory::class, null, Kind.Single) {
            CometDRequestFactoryProvider(this, it)
        }
        declare(module, DisconnectRequestFactory::class, null, Kind.Single) {
            DisconnectRequestFactoryProvider(this, it)
        }
        declare(module, ChatEventMapper::class, null, Kind.Single) {
            ChatMessageProcessorProvider(this, it)
        }
        declare(module, ChatEventMapper.ChatEventListener::class, null, Kind.Single) {
            chatViewStateDefinition(this, it)
        }
        declare(module, NetworkConnectivityObserver::class, null, Kind.Single) {
            NetworkRequestProvider(this, it)
        }
        declare(module, ChatEventsHolder::class, null, Kind.Single) {
            ChatEventsHolderProvider(this, it)
        }
        declare(module, ChatEventsForPresentation::class, null, Kind.Single) {
            ChatEventsPresentationProvider(this, it)
        }
        declare(module, ChatNotificationHandler::class, null, Kind.Single) {
            ChatNotificationBadgeProvider(this, it)
        }
        // MutableLiveData is registered by its raw class, so only the named qualifier tells these
        // four singletons apart. A caller must request MutableLiveData with exactly the same name
        // and must itself cast the value type.
        declare(module, MutableLiveData::class, org.koin.core.qualifier.named("CHAT_ENDED_LIVE_DATA"), Kind.Single) {
            ChatEndedStateLiveDataProvider(this, it)
        }
        declare(module, MutableLiveData::class, org.koin.core.qualifier.named("INPUT_ENABLED_LIVE_DATA"), Kind.Single) {
            TrueLiveDataProvider(this, it)
        }
        declare(module, MutableLiveData::class, org.koin.core.qualifier.named("CHAT_AGENT_TYPING_LIVE_DATA"), Kind.Single) {
            FalseLiveDataProvider(this, it)
        }
        declare(module, MutableLiveData::class, org.koin.core.qualifier.named("CHAT_AGENT_VIDEO_CALL_LIVE_DATA"), Kind.Single) {
            InitialStateLiveDataDefinition.create(this, it)
        }
        declare(module, ChatWelcomeGate::class, null, Kind.Single) {
            ShowExitDialogResolverDefinition.create(this, it)
        }
        declare(module, ChatRecoverySystem::class, null, Kind.Single) {
            chatRecoverySystemDefinition(this, it)
        }
        declare(module, ChatRepository::class, null, Kind.Single) {
            chatRepositoryDefinition(this, it)
        }
        declare(module, UserTypingNotifier::class, null, Kind.Single) {
            chatInteractorDefinition(this, it)
        }
        declare(module, AccessibilityActionProducer::class, null, Kind.Single) {
            chatRepositoryAdapterDefinition(this, it)
        }
        // Factory kind: every request builds a new CometD connection and client instead of
        // reusing one.
        declare(module, CometDConnection::class, null, Kind.Factory) {
            cometDClientHolderDefinition(this, it)
        }
        declare(module, CometDService::class, null, Kind.Factory) {
            cometDClientDefinition(this, it)
        }
        // This factory is reachable only through the ABN_RETROFIT_CHAT name, and each lookup with
        // that name builds a new Retrofit.
        declare(module, Retrofit::class, org.koin.core.qualifier.named("ABN_RETROFIT_CHAT"), Kind.Factory) {
            chatRetrofitDefinition(this, it)
        }
        declare(module, ProActiveChatSegmentsHandler::class, null, Kind.Single) {
            proactiveChatHandlerDefinition(this, it)
        }
        declare(module, LiveAgentStatusUseCase::class, null, Kind.Single) {
            getLiveAgentStatusDefinition(this, it)
        }
        declare(module, GetVideoBankingBannerState::class, null, Kind.Single) {
            liveAgentStatusUseCaseDefinition(this, it)
        }
    }

    // Saves one bean definition in the module's root scope
    private fun <T> declare(
        module: org.koin.core.module.Module,
        type: KClass<*>,
        qualifier: org.koin.core.qualifier.Qualifier?,
        kind: Kind,
        definition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> T
    ) {
        // The root scope both stores the definition and is recorded inside it as the definition's
        // scope.
        val rootScope = module.rootScope
        // type is KClass<*> and has no tie to T, so the compiler never checks that the lambda
        // builds an instance of the registered class. Each call site in registerDefinitions must
        // pair them correctly, or a consumer's cast fails only when the instance is resolved.
        rootScope.save(BeanDefinition(rootScope, type, qualifier, definition, kind, emptyList(), Options(false, false)))
    }
}
