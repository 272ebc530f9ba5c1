package util.di10

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import util.signing.SigningService
import util.scheduler.ServiceMarker
import util.device5.AppVersionProvider
import util.device5.DeviceInfo2
import util.storage.KeyValueStore
import util.bundle2.BundleFetcher
import util.bundle2.BundleStore
import util.text2.ItemTextSource
import util.text2.StringProvider
import util.text2.TextLookup
import util.text2.Translations
import util.pathfinder.usecase.GetSsoUrlUseCase
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpRequestExecutor

/**
 * Koin module with the HTTP stack wiring and the bundle definitions.
 */
internal object NetworkModuleDefinitions : (Module) -> Unit {
  /**
   * Implementing (Module) -> Unit lets this object be passed wherever a module body lambda is
   * expected.
   */
  override fun invoke(module: Module) {
    module.declareDefinitions()
  }

  private fun Module.declareDefinitions() {
    // This wraps the executor bound under "GenericHttpConnectionManager"; both qualifier strings
    // must match exactly, or resolution fails on first use. Each single is built lazily, so
    // declaration order does not matter.
    single<HttpConnectionManager>(qualifier = named("AbnHttpConnectionManager")) {
      AbnHttpConnectionManager(
        get<HttpRequestExecutor>(qualifier = named("GenericHttpConnectionManager")))
    }
    single<HttpRequestExecutor>(qualifier = named("GenericHttpConnectionManager")) {
      AbnHttpNetworkManagerFactory(get(), get(), get(), get(), get(), get(), get(), get())
    }
    single<ServiceMarker>() { AsnServiceFactory(get(), get(), get(), get()) }

    single<DeviceInfo2>() { SettingsStoreFactory(get()) }
    single<AppVersionProvider>() { ContextSettingsStoreFactory(get()) }
    single<KeyValueStore>() { AbnSettingsRepositoryFactory(get(), get(), get()) }

    // Several BundleStore and BundleFetcher bindings coexist only because each has its own
    // qualifier. An unqualified get<BundleStore>() or get<BundleFetcher>() resolves to none of
    // them.
    single<BundleStore>(qualifier = named("functionalities_bundle")) { FunctionalitiesBundleDatabaseFactory(get(), get(), get()) }
    single<BundleFetcher>(qualifier = named("functionalities_bundle_file_dao")) { ChatBundleFetcherFactory(get()) }
    single<BundleFetcher>(qualifier = named("functionalities_bundle_server_dao")) { FunctionalServerBundleFetcherFactory(get()) }
    // The text service types are bound without a qualifier, so each may be bound only once across
    // the loaded modules.
    single<Translations> { FunctionalitiesBundleServiceFactory(get(), get()) }
    single<BundleStore>(qualifier = named("proactive_chat_bundle")) { ProactiveChatBundleDatabaseFactory(get(), get(), get()) }
    single<BundleFetcher>(qualifier = named("proactive_chat_bundle_file_dao")) { CpBundleFetcherFactory(get()) }
    single<BundleFetcher>(qualifier = named("proactive_chat_bundle_server_dao")) { CpServerBundleFetcherFactory(get()) }
    single<TextLookup> { ProactiveChatBundleServiceFactory(get(), get()) }
    single<BundleStore>(qualifier = named("messages_bundle")) { MessagesBundleDatabaseFactory(get(), get(), get()) }
    single<BundleFetcher>(qualifier = named("messages_bundle_file_dao")) { CoBundleFetcherFactory(get()) }
    single<BundleFetcher>(qualifier = named("messages_bundle_server_dao")) { MessagesServerBundleFetcherFactory(get()) }
    single<StringProvider> { createMessagesBundleService(get(), get()) }
    single<BundleStore>(qualifier = named("signitems_bundle")) { createSignItemsBundleFile(get(), get(), get()) }
    single<BundleFetcher>(qualifier = named("signitems_bundle_file_dao")) { createBundleFetcherDao(get()) }
    single<BundleFetcher>(qualifier = named("signitems_bundle_server_dao")) { createSignItemsFetcherDao(get()) }
    single<ItemTextSource> { createSignItemsBundleService(get(), get()) }
    single<SigningService> { AuthorizationProviderFactory(get()) }
    single<GetSsoUrlUseCase> { AppToWebBridgeFactory(get(), get(), get()) }
  }
}
