package util.di7

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.address.PaymentAlertsSettingsDao
import util.addressclient.PaymentAlertSettingApiImpl
import util.analyticshandlers.AnalyticsEventHandler
import util.analyticshandlers.CompositeAnalyticsEventHandler
import util.analyticshandlers.DebitCardLimitsTealiumAnalytics
import util.changeaddress.viewmodel.SettingsOverviewNavigator
import util.language.LanguageModule
import util.alertsettings.PaymentAlertSettingRepository
import util.alertsettingsimpl.PaymentAlertSettingRepositoryImpl
import util.productgroups.GetAccountsSectionItemsUseCase
import util.productgroups.GetProfileSectionItemsUseCase
import util.productgroups.GetSecurityAndAuthenticationItemsUseCase
import util.settingsanalytics.CompositeSettingsTracker
import util.settingsanalytics.SettingsAdobeAnalytics
import util.settingsanalytics.SettingsAnalytics
import util.settingsanalytics.SettingsTealiumAnalytics
import util.settingsmodel.SettingsOverviewContract
import util.viewmodel3.ViewModelFactory

object KoinModules {
    /**
     * Koin is started with this whole list. Because the inline module sets override to false, any
     * type that two modules declare without distinct qualifiers fails when the modules are loaded
     * instead of one silently replacing the other.
     */
    val modules: List<Module> = listOf(
        LanguageModule.getModule(),
        SettingsDebitCardsModule.getModule(),
        SettingsDebitCardBlockModule.getModule(),
        UnblockDebitCardModule.getModule(),
        SettingsModules.getModule(),
        ReviewAddressModule.getModule(),
        SettingsAddressModule2.getModule(),
        SettingsAddressModule.getModule(),
        AccountsModule.getModule(),
        DependencyModule.getModule(),
        module(createdAtStart = false, override = false, moduleDeclaration = ModuleDefinitions.registerDefinitions)
    )

    /**
     * Private so the definitions are reachable only through the module list.
     */
    private object ModuleDefinitions {
        // Only the alert settings DAO and repository are singles, shared for the Koin context's
        // lifetime. Every other entry is a factory, so each request builds a new instance. The
        // settings overview contract and navigator need their owner or activity passed as a Koin
        // parameter, or resolution fails. Both API lookups need the named qualifiers to match what
        // the other modules register.
        val registerDefinitions: Module.() -> Unit = {
            single<PaymentAlertsSettingsDao> { PaymentAlertSettingApiImpl(get(named("AbnHttpConnectionManager"))) }
            single<PaymentAlertSettingRepository> { PaymentAlertSettingRepositoryImpl(get(), get(), get(), get(), get()) }

            factory { GetProfileSectionItemsUseCase() }
            factory { GetAccountsSectionItemsUseCase() }
            factory { GetSecurityAndAuthenticationItemsUseCase(appToWebManager = get()) }
            // The view model is obtained through the owner's ViewModel store so it survives configuration changes
            factory<SettingsOverviewContract> { (owner: androidx.fragment.app.Fragment) ->
                ViewModelProviders.of(owner, ViewModelFactory(
                        viewModel = SettingsOverviewViewModel(profilesListManager = get(), logoManager = get(named("DEFAULT_LOGO_MANAGER")), toastManager = get(), settingsAnalytics = get(), getProfileSectionItemsUseCase = get(), getAccountsSectionItemsUseCase = get(), getSecurityAndAuthenticationItemsUseCase = get(), appToWebManager = get())
                    )
                ).get(SettingsOverviewViewModel::class.java)
            }
            factory { (activity: FragmentActivity) ->
                SettingsOverviewNavigator(context = activity, appToWebManager = get(), analytics = get(), analyticsManager = get(), toggleConfig = get())
            }

            factory { SettingsAdobeAnalytics(analyticsManager = get()) }
            factory { SettingsTealiumAnalytics(analytics = get()) }
            factory<SettingsAnalytics> { CompositeSettingsTracker(settingsAdobeAnalytics = get(), settingsTealiumAnalytics = get()) }

            factory { DebitCardLimitsTealiumAnalytics(analytics = get()) }
            factory<AnalyticsEventHandler> { CompositeAnalyticsEventHandler(eventHandlers = listOf(get<DebitCardLimitsTealiumAnalytics>())) }
        }
    }
}
