package util.di7

import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.DebitCardSettingsViewModel2
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.addressupdate.GetDebitCardsWithReissueStateUseCase
import util.tracker.StateTracker
import util.contract.DebitCardService
import util.cardreissueanalytics.AnalyticsOverviewTracker
import util.cardreissueanalytics.CompositeOverviewTracker
import util.cardreissueanalytics.ManagerOverviewTracker
import util.cardreissueanalytics.OverviewTracker
import util.network.AppWebBridge
import util.network.DeviceSessionService
import util.settingsmodel.DebitCardSettingsContract

object SettingsDebitCardsModule {

    val module: Module = module {
        single<OverviewTracker> {
            CompositeOverviewTracker(
                listOf(
                    ManagerOverviewTracker(get<StateTracker>()),
                    AnalyticsOverviewTracker(get<Analytics>()),
                ),
            )
        }

        // A new use case is built on each injection, and so is the
        // GetDebitCardsWithReissueStateUseCase it receives.
        factory<DebitCardSettingsContract> {
            DebitCardSettingsViewModel2(get<GetDebitCardsWithReissueStateUseCase>(), get<AppWebBridge>(), get())
        }

        // A factory, so the qualified string is read on each resolution, for the customer logged
        // in at that time.
        factory {
            GetDebitCardsWithReissueStateUseCase(get<DebitCardService>(), get<String>(named("bcNumber")))
        }

        // A factory re-reads the session's push token on every direct lookup, and the qualifier
        // must match the one used above.
        factory(named("bcNumber")) {
            get<DeviceSessionService>().session.pushToken
        }
    }
}
