/*
 * Gathers the app's Koin modules into one list for the container to load, and adds an inline
 * module of settings, payment-alert and analytics bindings built from a lambda held in a private
 * nested object. Parameterised definitions need the caller to pass a Fragment or FragmentActivity,
 * and the other definitions resolve their constructor arguments by type from this and the other
 * listed modules.
 */
package util.di7

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.di.SigningResultModule
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.address.PaymentAlertSettingApi
import util.addressclient.PaymentAlertSettingApiImpl
import util.analyticshandlers.AnalyticsEventHandler
import util.analyticshandlers.CompositeAnalyticsEventHandler
import util.analyticshandlers.AnalyticsEventTracker
import util.changeaddress.viewmodel.SettingsOverviewNavigator
import util.language.LanguageModule
import util.alertsettings.PaymentAlertSettingRepository
import util.alertsettingsimpl.PaymentAlertSettingRepositoryImpl
import util.productgroups.ProfileOverviewItems
import util.productgroups.SecurityOverviewItems
import util.productgroups.SettingsOverviewItemFactory
import util.settingsanalytics.AdobeSettingsTracker
import util.settingsanalytics.CompositeSettingsTracker
import util.settingsanalytics.SettingsTracker
import util.settingsanalytics.TealiumSettingsTracker
import util.settingsmodel.SettingsOverviewContract
import util.viewmodel3.ViewModelFactory

object KoinModules {
    /**
     * The inline module is not created at start, and it does not override other modules. With
     * override false, Koin rejects a type that another listed module already declares instead of
     * replacing it. SigningResultModule supplies a list, so it is concatenated after the fixed
     * entries.
     */
    val modules: List<Module> = listOf(
        LanguageModule.module,
        SettingsDebitCardsModule.module,
        SettingsDebitCardBlockModule.module,
        UnblockDebitCardModule.module,
        SettingsModules.getModule(),
        ReviewAddressModule.module,
        SettingsAddressModule2.module,
        SettingsAddressModule.getModule(),
        AccountsModule.module,
        DependencyModule.module,
        module(createdAtStart = false, override = false, moduleDeclaration = ModuleDefinitions.registerDefinitions)
    ) + SigningResultModule.modules

    private object ModuleDefinitions {
        /**
         * Singles give one shared API and repository per container, while factories build a fresh
         * instance on every lookup. The SettingsOverviewContract factory takes the owning Fragment
         * and returns the view model held in that fragment's ViewModel store. The navigator
         * likewise needs a FragmentActivity parameter. The composite trackers resolve
         * AdobeSettingsTracker, TealiumSettingsTracker and AnalyticsEventTracker from the
         * factories declared here, so removing one makes resolving the composite fail.
         */
        val registerDefinitions: Module.() -> Unit = {
            single<PaymentAlertSettingApi> { PaymentAlertSettingApiImpl(get(named("AbnHttpConnectionManager"))) }
            single<PaymentAlertSettingRepository> { PaymentAlertSettingRepositoryImpl(get(), get(), get(), get(), get()) }

            factory { ProfileOverviewItems() }
            factory { SettingsOverviewItemFactory() }
            factory { SecurityOverviewItems(appToWebManager = get()) }
            // The view model is obtained through the owner's ViewModel store so it survives configuration changes
            factory<SettingsOverviewContract> { (owner: androidx.fragment.app.Fragment) ->
                ViewModelProviders.of(owner, ViewModelFactory(
                        SettingsOverviewViewModel(profileListManager = get(), logoManager = get(named("DEFAULT_LOGO_MANAGER")), toastManager = get(), settingsAnalytics = get(), profileSectionItemsUseCase = get(), accountsSectionItemsUseCase = get(), securityAuthenticationItemsUseCase = get(), appToWebManager = get())
                    )
                ).get(SettingsOverviewViewModel::class.java)
            }
            factory { (activity: FragmentActivity) ->
                SettingsOverviewNavigator(context = activity, appToWebManager = get(), analytics = get(), analyticsManager = get(), toggleConfig = get())
            }

            factory { AdobeSettingsTracker(analyticsManager = get()) }
            factory { TealiumSettingsTracker(analytics = get()) }
            factory<SettingsTracker> { CompositeSettingsTracker(adobeAnalytics = get(), tealiumAnalytics = get()) }

            factory { AnalyticsEventTracker(analytics = get()) }
            factory<AnalyticsEventHandler> { CompositeAnalyticsEventHandler(delegates = listOf(get<AnalyticsEventTracker>())) }
        }
    }
}
