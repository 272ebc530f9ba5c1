/*
 * Each binding is a Koin singleton, created on first request and shared afterward.
 */
package util.services

import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.itemcache.ItemStore
import util.itemcache.ItemStoreImpl
import util.itemcache.ItemStoreView
import util.itemcache.MultibankingPresenter
import util.providers.ProvidersApi
import util.providers.ProvidersApiImpl

/**
 * Koin definitions for the item store, the providers API and the item store view.
 */
object ServicesModule {

    @Suppress("RemoveExplicitTypeArguments")
    val definitions: List<Module> = listOf(
        module {
            single<ItemStore>() { ItemStoreImpl() }
            single<ProvidersApi> {
                // Asks Koin for the HttpConnectionManager registered under the
                // AbnHttpConnectionManager qualifier. An unqualified binding does not satisfy this
                // lookup.
                ProvidersApiImpl(get<HttpConnectionManager>(named("AbnHttpConnectionManager")))
            }
            single<ItemStoreView> {
                // Each of the nine get() calls resolves one constructor argument by its parameter
                // type. Every one of those types must be bound in a loaded module.
                MultibankingPresenter(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                )
            }
        }
    )
}
