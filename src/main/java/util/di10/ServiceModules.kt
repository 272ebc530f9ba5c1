/*
 * Registers the app's services with Koin: each public Module value is built from a private object
 * that implements (Module) -> Unit, and its invoke runs a Module extension function that declares
 * single definitions. Definitions reach across modules through get(), so these modules only work
 * when they are loaded into one Koin context that has an Android context. For example, Analytics
 * needs the FeatureToggleChecker declared in uiModule. The Function2 objects adapt Scope extension
 * builders to Koin's (Scope, DefinitionParameters) -> T definition shape and ignore the
 * parameters.
 */
package util.di10

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer
import com.calrinor.nl.mobile.payments.core.config.timer.impl.InteractionTimeoutManagerImpl
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpRequestExecutor
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.ConnectionManagerImpl
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.DefaultHttpRequestExecutor
import android.content.pm.ApplicationInfo
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AppViUriResolver
import com.tealium.core.Tealium
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import util.tealium.AdditionalDataProvider
import util.tealium.TealiumAnalytics
import util.tealium.TealiumConfigFactory
import util.tealium.TealiumWrapper
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import util.analytics6.AppMonitor
import util.bundle2.BundleStore
import util.bundle2.BundleFetcher
import util.config2.AppConfig
import util.config2.AppConfigImpl
import util.config2.EndpointInfo
import util.signitems.SignItemTypesBundleSource
import util.signitems.SignItemsBundlePaths
import util.manager.SavedStateHandler
import util.manager.LogoWorker
import util.arr.LanguageManager
import util.network.Availability
import util.arr.CloneDetector
import util.session5.SessionState
import util.locale.LocaleSettings
import util.signdb.SignItemsDatabase
import util.startup.EagerlyLoadedComponent
import util.text2.ItemTextProvider
import util.text2.ItemTextSource
import util.text2.LocalizedStrings
import util.text2.StringProvider
import util.timer.TimerControl
import util.context.ContextHolder
import util.context.ContextSource
import util.featuretoggle.RemoteConfigToggleChecker
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import android.graphics.Bitmap
import com.calrinor.nl.mobile.payments.core.network.data.domain.BinaryServerResult
import util.cache.BulkRemovableCache
import util.cache.DomainBitmapCache
import util.cache.StaleAwareCache
import util.imagedownload.ImageDownloader
import util.imageloader.ImageLoader
import util.callback2.TemporaryFileStore
import util.marker.ModuleMarker
import util.security.CsdServiceManager

/**
 * Module with the core service definitions.
 */
val coreServicesModule: Module = module(moduleDeclaration = CoreServicesModule)

/**
 * Holds the image loader, downloader and cache singletons that NetworkImageModule declares.
 */
val dataModule: Module = module(moduleDeclaration = NetworkImageModule)

/**
 * Holds the context holder and the FeatureToggleChecker that Analytics in coreServicesModule reads
 * at creation.
 */
val uiModule: Module = module(moduleDeclaration = FeatureToggleModule2)

/**
 * Module with the network connection and bundle definitions.
 */
val networkModule: Module = module(moduleDeclaration = NetworkModuleDefinitions)

/**
 * Holds the app config and the CsdServiceManager declared by ServerInfoModule.
 */
val securityModule: Module = module(moduleDeclaration = ServerInfoModule)

/**
 * Holds only the AppMonitor singleton.
 */
val featureToggleModule: Module = module(moduleDeclaration = FeatureToggleModule)


/**
 * Being a (Module) -> Unit object lets it be passed straight to module(moduleDeclaration = ...),
 * which calls invoke on the module being built.
 */
private object CoreServicesModule : (Module) -> Unit {
    override fun invoke(dsl: Module) {
        dsl.defineCoreServices()
    }

    fun Module.defineCoreServices() {
        // Callers ask for Availability by type and receive the CloneDetector instance.
        single<Availability> { CloneDetector(androidContext()) }
        single { EagerlyLoadedComponent() }
        // The bind makes the one LanguageManager instance answer both get<LanguageManager>() and
        // get<LocaleSettings>(); the bundle factories below request it by the LanguageManager
        // type.
        single<LanguageManager> { LanguageManager(androidContext()) } bind LocaleSettings::class
        single {
            // Kotlin's infix `and` binds tighter than `!=`, so this tests whether the debuggable
            // bit is set: a debuggable build yields a nonzero mask and sandbox is true, otherwise
            // false.
            val sandbox = androidContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            // As a single, the Tealium instance named "main" is created once, on first request,
            // and reused.
            TealiumWrapper(Tealium.create("main", TealiumConfigFactory().createConfig(androidApplication(), sandbox)))
        }
        single<Analytics> {
            // The dark mode flag is read once, when this singleton is first built, so the
            // Analytics instance keeps that value for its lifetime.
            val darkMode = get<FeatureToggleChecker>().isDarkModeEnabled()
            // Each untyped get() is resolved from the declared parameter type of the constructor
            // it feeds.
            TealiumAnalytics(get(), AdditionalDataProvider(get(), get(), get(), get(), androidContext(), darkMode))
        }
        single { AppViUriResolver(get()) }
        // Registered under a name, so consumers must request TimerControl with this same qualifier
        // or resolution fails.
        single<TimerControl>(qualifier = named("application_timeout_manager")) {
            InteractionTimeoutManagerImpl(get(), get<LogoWorker>())
        }
        single<SavedStateHandler>(qualifier = named("application_staterestoration_manager")) {
            // Shares the "CookieStoreManager" singleton with the connection manager below.
            SessionState(get(qualifier = named("CookieStoreManager")))
        }
    }
}

private object ServerInfoModule : (Module) -> Unit {
    override fun invoke(dsl: Module) {
        dsl.defineSecurityServices()
    }

    fun Module.defineSecurityServices() {
        // The bind makes the same AppConfigImpl serve get<AppConfig>() and get<EndpointInfo>();
        // CsdServiceManager's serverInfoProvider is resolved by its parameter type.
        single<AppConfig> { AppConfigImpl(androidContext()) } bind EndpointInfo::class
        single<ModuleMarker> {
            // firebaseRemoteConfig must be resolvable in the same Koin context, as
            // FeatureToggleModule2 also requests it.
            CsdServiceManager(
                appContext = androidContext(),
                serverInfoProvider = get(),
                firebaseRemoteConfig = get()
            )
        }
    }
}

    /**
     * Builds the bundle path source from the Android context alone; the definition parameters are
     * not used.
     */
    internal object CreateBundleFetcherDao : Function2<Scope, DefinitionParameters, BundleFetcher> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): BundleFetcher {
            return scope.createBundleFetcherDao()
        }

        private fun Scope.createBundleFetcherDao(): BundleFetcher {
            return SignItemsBundlePaths(
                androidContext()
            )
        }
    }

    internal object CreateHttpNetworkManager : Function2<Scope, DefinitionParameters, HttpRequestExecutor> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): HttpRequestExecutor {
            return scope.createHttpNetworkManager()
        }

        private fun Scope.createHttpNetworkManager(): DefaultHttpRequestExecutor {
            // The executor takes one dependency, resolved by type from the calling scope.
            return DefaultHttpRequestExecutor(get())
        }
    }

    internal object CreateHttpConnectionManager : Function2<Scope, DefinitionParameters, HttpConnectionManager> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): HttpConnectionManager {
            return scope.createHttpConnectionManager()
        }

        private fun Scope.createHttpConnectionManager(): ConnectionManagerImpl {
            // Context, three by-type dependencies and the named cookie store; the cookie store
            // qualifier is the same one SessionState requests, so both resolve the same
            // definition.
            return ConnectionManagerImpl(
                androidContext(),
                get(),
                get(),
                get(),
                get(qualifier = named("CookieStoreManager"))
            )
        }
    }

    /** Creates the text provider for the messages bundle */
    internal object CreateMessagesBundleService : Function2<Scope, DefinitionParameters, StringProvider> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): StringProvider {
            return scope.createMessagesBundleService()
        }

        /**
         * The two qualifiers must match names registered elsewhere in the graph, or creating this
         * provider throws a Koin resolution error.
         */
        private fun Scope.createMessagesBundleService(): StringProvider {
            return LocalizedStrings(androidContext(),
                get(qualifier = named("messages_bundle_server_dao")),
                get(qualifier = named("messages_bundle")),
                get<LanguageManager>()
            )
        }
    }

    internal object CreateSignItemsBundleFile : Function2<Scope, DefinitionParameters, BundleStore> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): BundleStore {
            return scope.createSignItemsBundleFile()
        }

        private fun Scope.createSignItemsBundleFile(): BundleStore {
            // Combines the named sign items file source with LanguageManager, resolved from the
            // same scope.
            return SignItemsDatabase(androidContext(),
                get(qualifier = named("signitems_bundle_file_dao")),
                get<LanguageManager>()
            )
        }
    }

    internal object CreateSignItemsFetcherDao : Function2<Scope, DefinitionParameters, BundleFetcher> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): BundleFetcher {
            return scope.createSignItemsFetcherDao()
        }

        private fun Scope.createSignItemsFetcherDao(): BundleFetcher {
            // Requests the connection manager by its qualifier instead of by type and pairs it
            // with the sign items server constant from BundlesServer.
            return SignItemTypesBundleSource(
                get(qualifier = named("AbnHttpConnectionManager")),
                BundlesServer.SIGN_ITEMS_SERVER
            )
        }
    }

    internal object CreateSignItemsBundleService : Function2<Scope, DefinitionParameters, ItemTextSource> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): ItemTextSource {
            return scope.createSignItemsBundleService()
        }

        private fun Scope.createSignItemsBundleService(): ItemTextSource {
            // Pairs the server-side source and the local bundle, each picked by qualifier, with
            // LanguageManager.
            return ItemTextProvider(
                get(qualifier = named("signitems_bundle_server_dao")),
                get(qualifier = named("signitems_bundle")),
                get<LanguageManager>()
            )
        }
    }

/**
 * Wraps a single AppMonitor definition whose one dependency is resolved by type.
 */
private object FeatureToggleModule : (Module) -> Unit {
    override fun invoke(dsl: Module) {
        dsl.defineFeatureToggles()
    }

    fun Module.defineFeatureToggles() {
        single<AppMonitor> { AppMonitor(get()) }
    }
}

private object FeatureToggleModule2 : (Module) -> Unit {
    override fun invoke(dsl: Module) {
        dsl.configure()
    }

    fun Module.configure() {
        single<ContextSource> { ContextHolder(androidContext()) }

        // The checker delegates to a remote-config-backed toggle checker, so toggle values come
        // from the Firebase remote config instance in the graph.
        single<FeatureToggleChecker> {
            FeatureToggleChecker(
                featureToggleManager = RemoteConfigToggleChecker(
                    firebaseRemoteConfig = get()
                )
            )
        }
    }
}

private object NetworkImageModule : (Module) -> Unit {
    override fun invoke(dsl: Module) {
        dsl.configure()
    }

    fun Module.configure() {
        // Each definition hands its scope and parameters to a factory's invoke; because these are
        // singles, only the parameters of the first resolution ever reach the factory.
        single<ImageLoader>(named("http_image_manager")) { ImageDownloaderFactory.invoke(this, it) }
        single<ImageLoader>(named("http_caching_manager")) { ImageManagerFactory.invoke(this, it) }
        single<ImageDownloader>(named("image_image_downloader")) { CookieHttpClientFactory.invoke(this, it) }
        // Two StaleAwareCache<Bitmap> definitions differ only by name, so callers must pass a
        // qualifier to choose between them.
        single<StaleAwareCache<Bitmap>>(named("image_cache_disk_manager")) { ImageBitmapCacheFactory.invoke(this, it) }
        single<StaleAwareCache<Bitmap>>(named("image_data_disk_manager")) { ImageBitmapDiskCacheFactory.invoke(this, it) }
        single<BulkRemovableCache<BinaryServerResult>>(named("lottie_data_disk_manager")) { LottieCacheFactory.invoke(this, it) }

        // Registered without a qualifier, so this and the file store are resolved by type alone.
        single<DomainBitmapCache> { CacheStoreFactory.invoke(this, it) }
        single<TemporaryFileStore> { ContentProviderRegistryFactory.invoke(this, it) }
    }
}
