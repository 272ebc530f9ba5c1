/*
 * Registers the chat feature's dependencies into a Koin module supplied by the caller, choosing
 * for each one whether it is a shared singleton or rebuilt on every request. Most definitions hand
 * the resolving scope and the caller's parameters to a helper object's create call.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.Context
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import util.analytics7.AnalyticsTracker
import util.analytics7.AnalyticsTrackerImpl
import util.chat.format.RichTextFormatter
import util.text3.ChatErrorMessageProvider
import util.chat2.ChatSessionManager
import util.chat.usecase.FeatureToggleChatPolicy
import util.accessibility4.RingtonePlayer

object ChatModuleDefinitions {
    fun registerDefinitions(moduleDsl: Module) {

        // single builds the manager on first request and then reuses it, so parameters passed on
        // later requests are ignored.
        moduleDsl.single { ChatSessionManagerDefinition.create(this, it) }

        // Scope bound to the chat session manager type
        moduleDsl.scope<ChatSessionManager> { }

        moduleDsl.single { util.chatmapping.SenderMapper() }
        moduleDsl.single { InternalEventAdaptersFactory(this, it) }
        // Qualified definitions are found only when requested with the same name, for example
        // get(named("INTERNAL_EVENTS_ADAPTER")).
        moduleDsl.single(named("INTERNAL_EVENT_WRAPPER_ADAPTER")) { InternalEventWrapperAdapterFactory(this, it) }
        moduleDsl.single(named("INTERNAL_EVENTS_ADAPTER")) { InternalEventsAdapterFactory(this, it) }

        moduleDsl.single { InputStateResolverDefinition.create(this, it) }
        // Bound to the interface type, so get<AnalyticsTracker>() resolves it, while a request for
        // AnalyticsTrackerImpl itself finds no definition.
        moduleDsl.single<AnalyticsTracker> { AnalyticsTrackerImpl(get()) }
        moduleDsl.single { RichTextFormatter() }
        moduleDsl.single {
            ChatErrorMessageProvider(get())
        }

        moduleDsl.single {
            // Each get() is resolved by its constructor parameter's type, so all three types need
            // definitions in the container.
            FeatureToggleChatPolicy(
                get(),
                get(),
                get()
            )
        }

        // region Local sound manager
        moduleDsl.factory { (context: Context) -> RingtonePlayer(context) }
        // endregion

        moduleDsl.single {
            StorageApiDefinition.create(this, it)
        }

        // factory builds a new repository on every request, unlike the singletons above.
        moduleDsl.factory { ChatSessionsRepositoryDefinition.create(this, it) }

        moduleDsl.single { ApplicationScopeDefinition.create(this, it) }

        moduleDsl.single { ChatNotificationBadgeControllerDefinition.create(this, it) }

        moduleDsl.factory { ChatAdapterDefinition.create(this, it) }

        moduleDsl.factory { ChatAdapterDataSetDefinition.create(this, it) }

        // Each list manager gets its own fresh inserter rather than one shared with other
        // consumers.
        moduleDsl.factory { DataSetDateLabelsAdderDefinition.create(this, it) }

        moduleDsl.factory { GenesysUtilsDefinition.create(this, it) }

        // The explicit type argument registers the result under ChatViewModel.
        moduleDsl.factory<ChatViewModel> { ChatViewModelDefinition.create(this, it) }

        // Runs last, after every definition above is declared on the same module.
        ChatModuleRegistrar(moduleDsl)
    }
}
