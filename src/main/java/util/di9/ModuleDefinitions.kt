/*
 * Maps interfaces to their Koin implementations, mostly as singletons and a few as factories.
 * AppModules turns the block into a module next to ServiceModule. Each get() is resolved by the
 * type it is asked for and, where given, by a named qualifier. Several network services share the
 * HttpConnectionManager registered as "AbnHttpConnectionManager". The logo chain links the DAO to
 * the manager, and the manager to the card presenters, through named qualifiers. Singles are built
 * lazily on first lookup, so any dependency that no loaded module provides fails at that moment
 * and not at startup.
 */
package util.di9

import android.os.Handler
import android.preference.PreferenceManager
import com.calrinor.nl.mobile.payments.core.data.dao.impl.LogoDao
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import util.service2.AccountProvider
import util.service2.TranslationService
import util.service2.LogoService
import util.manager.LogoCache
import util.manager.LogoManager
import util.manager.AccountStore
import util.manager.LogoWorker
import util.creditcards.presenter.CreditCardsPresenter
import util.creditcards.view.CreditCardsView
import util.creditcards.repository.CreditCardRepository
import util.creditcards.remote.CreditCardRemoteDataSource
import util.impl.LogoCacheImpl
import util.impl.LogoManagerImpl
import util.dispatchers.DispatcherProvider
import util.sessionapi.SessionApi
import util.sessionapi.SoftTokenApi
import util.session7.SessionState
import util.session7.SessionStateImpl
import util.fingerprint.FingerprintVectorStore
import util.fingerprint.PreferencesClient
import util.fingerprint.ProfileDatabase
import util.fingerprint.SessionService
import util.fingerprint.SoftTokenService
import util.session2.SessionInfoProvider
import util.sessioninfoimpl.SessionInfoProviderImpl
import util.network.AppWebBridge
import util.network.CardService
import util.network.UserDataService
import util.network.ConnectivityInternetStatus
import util.network.DocumentUriProvider
import util.network.InternetStatus
import util.arr.SessionManager
import util.network.DashboardService
import util.arr.AppConfigRepository
import util.arr.DashboardStateStore
import util.arr.DocumentUriRepository
import util.arr.ProfilesListManagerImpl
import util.network.DeviceSessionService
import util.arr.SoftTokenPresenter
import util.arr.WebHandoverService

/**
 * These qualifier names are not declared in this block. Some other loaded module must register
 * disk managers under exactly these strings, or resolving LogoCache fails.
 */
private const val IMAGE_CACHE_DISK_MANAGE_QUALIFIER = "image_cache_disk_manager"
private const val IMAGE_DATA_DISK_MANAGE_QUALIFIER = "image_data_disk_manager"

/**
 * This is a Module receiver lambda and not a module itself. AppModules wraps it with
 * module(moduleDeclaration = ...) so it is applied once, in a single module.
 */
internal val moduleDefinitions: Module.() -> Unit = {
    single<SessionApi> {
        // The qualifier string must match the registration exactly. A different spelling resolves
        // a different binding or none at all.
        val httpManager: HttpConnectionManager = get(qualifier = named("AbnHttpConnectionManager"))
        SessionService(httpManager, androidContext(), get())
    }

    single<UserDataService> {
        val cmsTextDao: TranslationService = get()
        AppConfigRepository(cmsTextDao)
    }

    single<DashboardService> {
        val httpManager: HttpConnectionManager = get(qualifier = named("AbnHttpConnectionManager"))
        DashboardStateStore(PreferencesClient(httpManager))
    }

    // One state shared by the session manager (login flag) and the account store (selected account).
    single<SessionState> { SessionStateImpl() }

    single<DeviceSessionService> {
        // The arguments are positional and resolved by the constructor's parameter types.
        // SessionState, the single above, is among the types this constructor can pick up.
        SessionManager(get(), get(qualifier = named("CookieStoreManager")), get(), get(), get())
    }

    factory<SessionInfoProvider> {
        val sessionManager: DeviceSessionService = get()
        SessionInfoProviderImpl(sessionManager)
    }

    single<InternetStatus> {
        ConnectivityInternetStatus(androidContext())
    }

    factory<FingerprintVectorStore> {
        FingerprintVectorStore(PreferenceManager.getDefaultSharedPreferences(androidContext()))
    }

    single<DocumentUriProvider> {
        DocumentUriRepository(get(), get())
    }

    single<AppWebBridge> {
        // The explicit type asks for the AccountStore single declared further down. Its place in
        // the block does not matter because singles are created on first lookup.
        WebHandoverService(
            get<AccountStore>(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single<AccountProvider> {
        ProfileDatabase(androidContext(), get())
    }

    single<SoftTokenApi> {
        val httpConnectionManager: HttpConnectionManager = get(qualifier = named("AbnHttpConnectionManager"))
        SoftTokenService(httpConnectionManager)
    }

    single<AccountStore> {
        ProfilesListManagerImpl(
            PreferenceManager.getDefaultSharedPreferences(androidContext()),
            get(),
            Handler(),
            get(),
            DispatcherProvider
        )
    }

    single<CardService> {
        SoftTokenPresenter(
            get(),
            get(qualifier = named("DEFAULT_LOGO_MANAGER")),
            get(),
            get<LogoWorker?>(),
            get(),
            get(),
            get()
        )
    }

    single<CreditCardsView> {
        CreditCardsPresenter(
            get(), get(), get(),
            get(qualifier = named("DEFAULT_LOGO_MANAGER")),
            get(), get(), get(), get(), get(), get()
        )
    }

    single<CreditCardRepository> {
        CreditCardRemoteDataSource(get(qualifier = named("AbnHttpConnectionManager")), get())
    }

    single<LogoService>(named("DEFAULT_LOGO_DAO")) {
        LogoDao(get(qualifier = named("AbnHttpConnectionManager")), get())
    }

    single<LogoManager>(named("DEFAULT_LOGO_MANAGER")) {
        LogoManagerImpl(
            get(), get<LogoWorker>(),
            get(qualifier = named("DEFAULT_LOGO_DAO")),
            get(qualifier = named("http_image_manager")),
            get()
        )
    }

    single<LogoCache> {
        LogoCacheImpl(
            get(qualifier = named(IMAGE_CACHE_DISK_MANAGE_QUALIFIER)),
            get(qualifier = named(IMAGE_DATA_DISK_MANAGE_QUALIFIER)),
            get()
        )
    }
}
