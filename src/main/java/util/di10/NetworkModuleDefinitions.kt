/*
 * Registers the HTTP stack, cookie container, response loader, device and settings providers, and
 * four bundle groups with their services into a Koin module when the object is invoked on it.
 * Every entry is a single, so each type-and-qualifier pair yields one shared instance per
 * container once it is first requested. Some entries pass a factory object directly as the
 * definition, and others call a factory's create with the scope and parameters.
 */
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
import util.apicall.OkHttpExecutor
import util.bundle.ItemSet
import util.formdata.NameValueContainer
import util.loader3.ResponseLoader
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpRequestExecutor

/**
 * Koin module with the HTTP stack wiring and the bundle definitions.
 */
internal object NetworkModuleDefinitions : (Module) -> Unit {
  override fun invoke(module: Module) {
    module.declareDefinitions()
  }

  private fun Module.declareDefinitions() {
    // Each qualifier string must match the one used at the get sites exactly, or resolution fails
    // on first use. Each single is built lazily, so declaration order does not matter.
    single<HttpConnectionManager>(qualifier = named("AbnHttpConnectionManager"), definition = CreateHttpConnectionManager)
    // These two types are registered only with qualifiers, so a plain get() of either finds no
    // definition, and callers must pass the same named qualifier.
    single<HttpRequestExecutor>(qualifier = named("GenericHttpConnectionManager"), definition = CreateHttpNetworkManager)
    // As a single, this ItemSet is the same instance that CookieHttpClientFactory receives through
    // the CookieStoreManager qualifier.
    single<NameValueContainer>(qualifier = named("CookieStoreManager")) { ItemSet() }
    // get() resolves OkHttpExecutor's constructor parameter by type with no qualifier.
    single<ResponseLoader> { OkHttpExecutor(get()) }
    // Inside these lambdas, this is the resolving Scope and it is the DefinitionParameters, and
    // both are forwarded to the factory's create.
    single<ServiceMarker>() { SchedulerHolderFactory.create(this, it) }

    single<DeviceInfo2>() { SettingsStoreFactory.create(this, it) }
    single<AppVersionProvider>() { ContextSettingsStoreFactory.create(this, it) }
    single<KeyValueStore>() { SettingsRepositoryFactory.create(this, it) }

    // Each bundle group registers one BundleStore and two BundleFetchers under group-prefixed
    // qualifiers. Because those types repeat across groups, only the qualifier string selects the
    // group's instance.
    single<BundleStore>(qualifier = named("functionalities_bundle")) { FunctionalitiesBundleDatabaseFactory.create(this, it) }
    single<BundleFetcher>(qualifier = named("functionalities_bundle_file_dao")) { FunctionalitiesFileBundleFetcherFactory.create(this, it) }
    single<BundleFetcher>(qualifier = named("functionalities_bundle_server_dao")) { FunctionalServerBundleFetcherFactory.create(this, it) }
    // Each group's service type is registered once without a qualifier, so it is looked up by type
    // alone.
    single<Translations> { FunctionalitiesBundleServiceFactory.create(this, it) }
    single<BundleStore>(qualifier = named("proactive_chat_bundle")) { ProactiveChatBundleDatabaseFactory.create(this, it) }
    single<BundleFetcher>(qualifier = named("proactive_chat_bundle_file_dao")) { ProactiveChatFileBundleFetcherFactory.create(this, it) }
    single<BundleFetcher>(qualifier = named("proactive_chat_bundle_server_dao")) { ProactiveChatServerBundleFetcherFactory.create(this, it) }
    single<TextLookup> { ProactiveChatBundleServiceFactory.create(this, it) }
    single<BundleStore>(qualifier = named("messages_bundle")) { MessagesBundleDatabaseFactory.create(this, it) }
    single<BundleFetcher>(qualifier = named("messages_bundle_file_dao")) { MessagesFileBundleFetcherFactory.create(this, it) }
    single<BundleFetcher>(qualifier = named("messages_bundle_server_dao")) { MessagesServerBundleFetcherFactory.create(this, it) }
    // Passing a factory object as definition gives it the same scope and parameters that the
    // lambda forms forward explicitly.
    single<StringProvider>(definition = CreateMessagesBundleService)
    single<BundleStore>(qualifier = named("signitems_bundle"), definition = CreateSignItemsBundleFile)
    single<BundleFetcher>(qualifier = named("signitems_bundle_file_dao"), definition = CreateBundleFetcherDao)
    single<BundleFetcher>(qualifier = named("signitems_bundle_server_dao"), definition = CreateSignItemsFetcherDao)
    single<ItemTextSource>(definition = CreateSignItemsBundleService)
    single<SigningService> { AuthorizationProviderFactory.create(this, it) }
    single<GetSsoUrlUseCase> { AppToWebBridgeFactory.create(this, it) }
  }
}
