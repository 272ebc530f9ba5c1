/*
 * Registers the signing, enrollment and subscription dependencies in one Koin module as
 * singletons, each created on first request. getModules hands back the prepared list for whoever
 * starts Koin.
 */
package util.di15

import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.modules.inappsigning.data.domain.impl.ConstellationManagerImpl
import com.calrinor.nl.mobile.payments.modules.inappsigning.data.domain.impl.SigningUrlParser
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.subscription.SubscriptionRepository
import util.subscriptionnetwork.SubscriptionNetworkRepository
import util.enrollment.GetGripEnrollmentVersionUseCase
import util.enrollment.SigningApi
import util.enrollment.SigningRouter

object KoinModules {
    private val modules =
        listOf(
            module {
                // Each get() resolves a constructor argument by type from the Koin graph, so a
                // missing binding throws when this singleton is first requested.
                single<SigningRouter> { SigningUrlParser(get(), get(), get()) }
                single<SigningApi> { ConstellationManagerImpl(get(), get(), get()) }
                single { GetGripEnrollmentVersionUseCase(get()) }
                single<SubscriptionRepository> {
                    SubscriptionNetworkRepository(
                        get(),
                        get<HttpConnectionManager>(named("AbnHttpConnectionManager")),
                        get(),
                    )
                }
            },
        )

    /**
     * Returns the same list on every call, built once when the object initializes.
     */
    fun getModules(): List<Module> = modules
}
