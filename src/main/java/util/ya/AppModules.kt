/*
 * Builds the Koin definitions the app loads as two modules: one binds five AnalyticsTracker
 * singletons under string qualifiers, the other binds BankMailAlertSource to one
 * BankMailAlertManager. Each constructor argument comes from Koin's get(), so those types must be
 * defined in some loaded module.
 */
package util.ya

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.manager.LogoWorker
import util.bankmailalert.BankMailAlertSource
import util.bankmailmanager.BankMailAlertManager
import util.analytics18.AnalyticsTracker
import util.analytics18.HistoryAnalyticsTracker
import util.analytics18.JourneyAnalyticsTracker
import util.analytics18.OnboardingAnalyticsTracker
import util.analytics18.ProfileAnalyticsTracker
import util.analytics18.SettingsAnalyticsTracker

object AppModules {
    val modules: List<Module> = listOf(
        // One analytics tracker per feature, each resolved by its qualifier
        module {
            // Lookups must pass this exact qualifier; an unqualified AnalyticsTracker request
            // matches none of these five definitions.
            single<AnalyticsTracker>(named("TRACKER_GARNISHMENT")) {
                SettingsAnalyticsTracker(get())
            }

            single<AnalyticsTracker>(named("TRACKER_DEBIT_CARD_FRAUD")) {
                HistoryAnalyticsTracker(get())
            }

            single<AnalyticsTracker>(named("TRACKER_OGV")) {
                ProfileAnalyticsTracker(get())
            }

            single<AnalyticsTracker>(named("TRACKER_UNDELIVERABLE_MAIL")) {
                OnboardingAnalyticsTracker(get())
            }

            single<AnalyticsTracker>(named("TRACKER_CREDIT_CARD")) {
                JourneyAnalyticsTracker(get())
            }
        },
        module {
            single<BankMailAlertSource> {
                // The third argument is pinned to LogoWorker, while the first two types are
                // inferred from the constructor.
                BankMailAlertManager(get(), get(), get<LogoWorker>())
            }
        }
    )
}
