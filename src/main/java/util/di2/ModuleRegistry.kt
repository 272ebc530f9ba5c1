/*
 * Builds the Koin module list for the consent feature: one hand-built module that saves seven
 * definitions directly into its root scope, followed by the modules from ConsentGiveModule and
 * ReceiveConsentModule. ConsentRepository is registered as a single, and every other definition is
 * a factory, so all use cases that ask for the repository share one object. Each dependency is
 * fetched with get inside its definition lambda. Resolution therefore happens when an instance is
 * requested, not when the module is built. The list is computed once, when the object initializes,
 * and getModules hands out that same list.
 */
package util.di2

import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.ReceiveConsentModule
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import util.consentdata.ConsentRepository
import util.consentflow.DeviceBindingCheckUseCase
import util.consentflow.ConsentAuthorizationUseCase
import util.consentflow.ExternalBankAuthUseCase
import util.consentflow.ProfileProvider
import util.consentflow.SessionStateUseCase
import util.providers.ProvidersApi
import util.network.AuthService
import util.network.DeviceSessionService
import util.storage.KeyValueStore
import util.consentgive.ConsentGiveModule
import util.manager.AccountStore
import util.session.SessionLogoutHandler

/**
 * Dependency modules of this feature: the definitions below plus those of
 * [ConsentGiveModule] and [ReceiveConsentModule].
 */
object ModuleRegistry {
    /**
     * The concatenation at the end places the local module first and then appends the modules of
     * the two other features.
     */
    private val modules: List<org.koin.core.module.Module> =
        listOf(org.koin.dsl.module {
            // Each definition is saved in the scope definition of the module.
            rootScope.let { scope ->
                scope.save(
                    BeanDefinition(
                        scope,
                        ConsentRepository::class,
                        null,
                        {
                            // With Kind.Single this lambda runs once, and all consumers share the
                            // resulting repository along with its IO scheduler and Gson instance.
                            // ProvidersApi and KeyValueStore have no definition in this module, so
                            // Koin fails at resolution unless another loaded module provides them.
                            // The null qualifier means lookup is by type alone.
                            ConsentRepository(
                                get<ProvidersApi>(),
                                io.reactivex.schedulers.Schedulers.io(),
                                get<KeyValueStore>(),
                                com.google.gson.Gson()
                            )
                        },
                        Kind.Single,
                        emptyList(),
                        makeOptions(false, false)
                    )
                )
            }

            rootScope.let { scope ->
                scope.save(
                    BeanDefinition(
                        scope,
                        ExternalBankAuthUseCase::class,
                        null,
                        {
                            // As a factory, each lookup builds a new use case, but the
                            // ConsentRepository it receives is the shared single defined above.
                            ExternalBankAuthUseCase(
                                get<ConsentRepository>(),
                                get<AccountStore>()
                            )
                        },
                        Kind.Factory,
                        emptyList(),
                        makeOptions(false)
                    )
                )
            }

            rootScope.let { scope ->
                scope.save(
                    BeanDefinition(
                        scope,
                        ConsentAuthorizationUseCase::class,
                        null,
                        {
                            // ProfileProvider is itself a factory, so each
                            // ConsentAuthorizationUseCase gets its own fresh ProfileProvider.
                            ConsentAuthorizationUseCase(
                                get<ConsentRepository>(),
                                get<ProfileProvider>()
                            )
                        },
                        Kind.Factory,
                        emptyList(),
                        makeOptions(false)
                    )
                )
            }

            rootScope.let { scope ->
                scope.save(
                    BeanDefinition(
                        scope,
                        ProfileProvider::class,
                        null,
                        {
                            // This definition appears after the ones that consume it. That order
                            // is harmless because get is only evaluated when a consumer is
                            // resolved.
                            ProfileProvider(
                                get<AccountStore>()
                            )
                        },
                        Kind.Factory,
                        emptyList(),
                        makeOptions(false)
                    )
                )
            }

            rootScope.let { scope ->
                scope.save(
                    BeanDefinition(
                        scope,
                        DeviceBindingCheckUseCase::class,
                        null,
                        {
                            // AuthService is not defined in this module and has to be supplied by
                            // another loaded module.
                            DeviceBindingCheckUseCase(
                                get<AuthService>(),
                                get<ProfileProvider>()
                            )
                        },
                        Kind.Factory,
                        emptyList(),
                        makeOptions(false)
                    )
                )
            }

            rootScope.let { scope ->
                scope.save(
                    BeanDefinition(
                        scope,
                        SessionStateUseCase::class,
                        null,
                        {
                            // This use case and SessionLogoutHandler below both take
                            // DeviceSessionService. They share one instance only if that service
                            // is registered as a single elsewhere.
                            SessionStateUseCase(
                                get<DeviceSessionService>()
                            )
                        },
                        Kind.Factory,
                        emptyList(),
                        makeOptions(false)
                    )
                )
            }

            rootScope.let { scope ->
                scope.save(
                    BeanDefinition(
                        scope,
                        SessionLogoutHandler::class,
                        null,
                        {
                            // Because this is a factory, each injection point gets a new handler.
                            SessionLogoutHandler(
                                get<DeviceSessionService>()
                            )
                        },
                        Kind.Factory,
                        emptyList(),
                        makeOptions(false)
                    )
                )
            }
        }) + ConsentGiveModule.instance + ReceiveConsentModule.getModule()

    /**
     * Returns the same precomputed list on every call, so repeated calls create no new Module
     * objects.
     */
    fun getModules(): List<org.koin.core.module.Module> = modules
}
