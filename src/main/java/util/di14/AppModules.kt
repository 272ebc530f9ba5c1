/*
 * Declares the Koin bindings for the iDEAL payment flow as one module inside a list. One
 * name-value container, qualified "ideal_cookiestore_manager", is shared by the network manager,
 * the transaction service, the image downloader and the state handler, so all of them act on the
 * same instance. The qualified network manager in turn backs the iDEAL service, the preferences
 * client and the logo DAO. The logo manager sits on top, combining the transaction service, the
 * logo DAO, the image loader and a cache. Singles are built lazily on first resolution, so the
 * order of declarations inside the block does not matter.
 */
package util.di14

import android.os.Handler
import com.calrinor.nl.mobile.payments.core.config.timer.impl.InteractionTimeoutManagerImpl
import com.calrinor.nl.mobile.payments.core.data.dao.impl.LogoDao
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.ConnectionManagerImpl
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.analytics17.IdealTracker
import util.analytics17.TransactionFlags
import util.auth2.AuthSession
import util.bundle.ItemSet
import util.contracts3.ContractsService
import util.formdata.NameValueContainer
import util.service2.LogoService
import util.manager.LogoCache
import util.manager.LogoManager
import util.manager.AccountStore
import util.manager.SavedStateHandler
import util.impl.LogoManagerImpl
import util.fingerprint.PreferencesClient
import util.ideal.impl.IdealStateCookieHandler
import util.ideal.impl.IdealTransactionServiceImpl
import util.ideal.service.IdealTransactionService
import util.idealservice.IdealService
import util.idealserviceimpl.IdealServiceImpl
import util.imagedownload.ImageDownloader
import util.imagehttp.HttpImageDownloader
import util.imageloader.ImageLoader
import util.imageloader.ThreadedImageLoader
import util.locale.LocaleSettings
import util.loader3.ResponseLoader
import util.network.AuthService
import util.network.DeviceRegistryService
import util.observer.ObserverRegistry
import util.config2.AppConfig
import util.sessionapi.UserPreferencesApi
import util.timer.TimerControl

/**
 * Koin modules for iDEAL dependency injection.
 */
internal object AppModules {

    /**
     * A list of modules is the shape Koin's modules(...) call accepts when the container is
     * started.
     */
    val modules =
        listOf(
            module {
                // Each qualifier val names a binding, but the lookups below repeat the string
                // literal through named(...) instead of reusing the val. The two strings must stay
                // identical, or resolution fails at runtime with no definition found.
                val idealCookieStoreManagerQualifier = named("ideal_cookiestore_manager")
                single<NameValueContainer>(
                        qualifier = idealCookieStoreManagerQualifier
                ) {
                    ItemSet()
                }

                // ResponseLoader, AppConfig and LocaleSettings have no definition in this module,
                // so Koin must find them in other modules started in the same container. The
                // cookie container passed here is the qualified single declared just above.
                val idealNetworkManagerQualifier = named("ideal_network_manager")
                single<HttpConnectionManager>(
                        qualifier = idealNetworkManagerQualifier
                ) {
                    ConnectionManagerImpl(
                        androidContext(),
                        get<ResponseLoader>(),
                        get<AppConfig>(),
                        get<LocaleSettings>(),
                        get<NameValueContainer>(qualifier = named("ideal_cookiestore_manager"))
                    )
                }
                // This is an unqualified single, so every get<IdealService>() receives this one
                // instance. It talks through the qualified iDEAL network manager, not through any
                // unqualified HttpConnectionManager.
                single<IdealService> {
                    IdealServiceImpl(
                        get<HttpConnectionManager>(
                            qualifier = named("ideal_network_manager")
                        ),
                        get<ContractsService>(),
                        get<AuthSession>(),
                        androidContext()
                    )
                }
                // Shares the cookie container with the network manager, so entries set through one
                // are visible to the other. UserPreferencesApi and TransactionFlags are declared
                // further down, which works because Koin resolves them only when this single is
                // first created.
                single<IdealTransactionService> {
                    IdealTransactionServiceImpl(
                        get<IdealService>(),
                        get<NameValueContainer>(
                            qualifier = named("ideal_cookiestore_manager")
                        ),
                        get<UserPreferencesApi>(),
                        get<DeviceRegistryService>(),
                        get<AuthService>(),
                        get<TransactionFlags>()
                    )
                }
                val idealImageDownloaderQualifier = named("ideal_image_downloader")
                single<ImageDownloader>(
                        qualifier = idealImageDownloaderQualifier
                ) {
                    HttpImageDownloader(
                        get<NameValueContainer>(qualifier = named("ideal_cookiestore_manager")),
                        get<ResponseLoader>()
                    )
                }
                val idealImageManagerQualifier = named("ideal_image_manager")
                single<ImageLoader>(
                    qualifier = idealImageManagerQualifier
                ) {
                    // Handler() without arguments attaches to the Looper of the thread that first
                    // resolves this single. That first get must therefore come from a thread that
                    // has a Looper, such as the main thread, or construction throws.
                    ThreadedImageLoader(
                        get<ImageDownloader>(
                            qualifier = named("ideal_image_downloader")
                        ),
                        Handler(),
                    )
                }
                // Preferences go through the same qualified network manager, and so through the
                // same cookie container, as the iDEAL service.
                single<UserPreferencesApi> {
                    PreferencesClient(
                        get<HttpConnectionManager>(
                            qualifier = named("ideal_network_manager")
                        )
                    )
                }
                val idealLogoMetadataDaoQualifier = named("ideal_logo_metadata_dao")
                single<LogoService>(
                    qualifier = idealLogoMetadataDaoQualifier
                ) {
                    LogoDao(
                        get<HttpConnectionManager>(
                            qualifier = named("ideal_network_manager")
                        ),
                        get<AppConfig>()
                    )
                }
                // Tops the logo chain by combining the logo metadata DAO, the threaded image
                // loader and the transaction service. AccountStore and LogoCache are resolved by
                // type, with no qualifier.
                val idealLogManagerQualifier = named("ideal_logo_manager")
                single<LogoManager>(
                    qualifier = idealLogManagerQualifier
                ) {
                    LogoManagerImpl(
                        get<AccountStore>(),
                        get<IdealTransactionService>(),
                        get<LogoService>(
                            qualifier = named("ideal_logo_metadata_dao")
                        ),
                        get<ImageLoader>(
                            qualifier = named("ideal_image_manager")
                        ),
                        get<LogoCache>()
                    )
                }
                // Wraps the shared cookie container. Because that container is a single, whatever
                // this handler stores or restores acts on the same instance the network manager
                // and image downloader use.
                val idealStateRestorationQualifier = named("ideal_staterestoration_manager")
                single<SavedStateHandler>(
                        qualifier = idealStateRestorationQualifier
                ) {
                    IdealStateCookieHandler(
                        get<NameValueContainer>(qualifier = named("ideal_cookiestore_manager"))
                    )
                }
                // Receives the same AuthSession and transaction service singles as the rest of the
                // graph, so it works on the live session objects.
                val idealTimeoutManagerQualifier = named("ideal_timeout_manager")
                single<TimerControl>(qualifier = idealTimeoutManagerQualifier) {
                    InteractionTimeoutManagerImpl(
                        get<AuthSession>(),
                        get<IdealTransactionService>()
                    )
                }
                // Declared as a factory rather than a single, so every get<IdealTracker>() builds
                // a new tracker around the Analytics instance Koin resolves at that moment.
                factory<IdealTracker> {
                    IdealTracker(get<Analytics>())
                }
                // One shared TransactionFlags instance, so flags set by any holder are seen by the
                // transaction service that received it at construction.
                single<TransactionFlags> {
                    TransactionFlags()
                }
            }
        )
}
