package com.calrinor.nl.mobile.payments

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import util.manager.AccountStore
import util.analytics6.AppMonitor
import util.app.BaseApplication
import util.bankmailalert.BankMailAlertSource
import util.di10.ModuleRegistry
import util.drcrepository.DrcRepository
import util.investment3.InvestmentController
import util.lifecycle.hooks.ClonedAppWarning
import util.lifecycle.hooks.SecureWindowFlag
import util.lifecycle.hooks.StateRestorationCallbacks
import util.lifecycle.hooks.TimeoutCallbacks
import util.locale.LocaleSettings
import util.migration.VersionMigrator
import util.network.AuthService
import util.network.CardService
import util.preload.CoilSetup
import util.remoteconfig.RemoteConfigFetcher
import util.sdmcache.SdmCacheUpdater
import util.startup.EagerlyLoadedComponent
import util.callback2.TemporaryFileStore
import util.text2.ItemTextSource
import util.text2.StringProvider
import util.text2.TextLookup
import util.text2.Translations

open class AbnApplication: BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Firebase is initialized before Crashlytics is obtained and collection enabled.
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Must run before the lookups below, since they all need the started container.
        initKoin(this)

        val featureToggleChecker = util.bev.a.a(this@AbnApplication).a().d().b(FeatureToggleChecker::class, null, null)
        // Night mode is forced off only when the toggle is disabled, and otherwise the system
        // default stays.
        if (!featureToggleChecker.isDarkModeEnabled()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        // fire and forget on a background thread
        kotlin.concurrent.thread {
            util.bev.a.a(this@AbnApplication).a().d().b(TemporaryFileStore::class, null, null).clearTempFiles()
        }

        initLogging()

        initServices()

        // Callbacks are registered in onCreate, so they see every activity created afterwards, and
        // they fire in the order listed.
        registerWhitelistActivityLifecycleCallbacks(ClonedAppWarning(), SecureWindowFlag(), StateRestorationCallbacks(), TimeoutCallbacks())

        initAnalytics()
        CoilSetup.installImageLoader()
    }

    /**
     * Initialize the DI container.
     */
    protected open fun initKoin(context: Context) {
        // start the DI container
        util.bfe.a.a {
            util.bew.a.a(this, this@AbnApplication)
            // Anything resolved later in onCreate must be declared in these modules.
            this.a(ModuleRegistry.getModules())
        }
    }

    /**
     * Runs the version migration.
     */
    private fun initLogging() {
        val versionMigrator = VersionMigrator()
        versionMigrator.migrate(this)
    }

    /**
     * Initialize analytics.
     */
    private fun initAnalytics() {
        // Started after the lifecycle callbacks are registered and the services are initialized.
        val appMonitor = util.bev.a.a(this).a().d().b(AppMonitor::class, null, null)
        appMonitor.start(this)
    }

    /**
     * Runs [func] and records any exception with Crashlytics instead of rethrowing it.
     */
    fun <T> runSafely(func: () -> T) {
        // Only Exception is caught, so an Error still propagates. The result of func is discarded.
        try {
            func()
        } catch (e: Exception) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(e)
        }
    }

    /**
     * Initialize repositories, services, etc.
     */
    protected open fun initServices() {
        FirebaseApp.initializeApp(this@AbnApplication)
        util.bev.a.a(this).a().d().b(RemoteConfigFetcher::class, null, null).fetch()

        util.bev.a.a(this).a().d().b(AccountStore::class, null, null).refresh()

        util.bev.a.a(this).a().d().b(CardService::class, null, null).clearCache()
        util.bev.a.a(this).a().d().b(LocaleSettings::class, null, null).reload()

        util.bev.a.a(this).a().d().b(SdmCacheUpdater::class, null, null).executeAsync()

        // A failing reload is recorded rather than aborting startup, while unwrapped calls such as
        // the ones below still throw.
        runSafely { util.bev.a.a(this).a().d().b(Translations::class, null, null).reload() }
        runSafely { util.bev.a.a(this).a().d().b(StringProvider::class, null, null).reload() }
        runSafely { util.bev.a.a(this).a().d().b(ItemTextSource::class, null, null).isAvailable()  }

        // TextLookup is checked only when the segment API toggle is on.
        if (util.bev.a.a(this).a().d().b(FeatureToggleChecker::class, null, null).isSegmentApi()) {
            runSafely { util.bev.a.a(this).a().d().b(TextLookup::class, null, null).isAvailable() }
        }

        util.bev.a.a(this).a().d().b(AuthService::class, null, null).isAvailable()
        util.bev.a.a(this).a().d().b(BankMailAlertSource::class, null, null).reset()
        util.bev.a.a(this).a().d().b(InvestmentController::class, null, null).clearCache()
        // resolved only so that the instances get created
        util.bev.a.a(this).a().d().b(DrcRepository::class, null, null)
        util.bev.a.a(this).a().d().b(EagerlyLoadedComponent::class, null, null)
    }
}
