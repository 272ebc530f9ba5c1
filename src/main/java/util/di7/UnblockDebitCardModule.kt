package util.di7

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsUnBlockDebitCardViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analyticsmanager.AnalyticsManager
import util.debitcards.DebitCardsManager
import util.settingsviewmodel.SettingsUnBlockDebitCardViewModelContract
import util.cardreissueanalytics.AnalyticsUnblockTracker
import util.cardreissueanalytics.CompositeUnblockTracker
import util.cardreissueanalytics.ManagerUnblockTracker
import util.unblockanalytics.SettingsUnBlockDebitCardAnalyticsTracker
import util.unblockcomponent.UnblockDebitCardComponent
import util.viewmodel3.ViewModelFactory

object UnblockDebitCardModule {

    /**
     * The view model factory below needs a fragment passed as its parameter; resolving it without
     * one fails.
     */
    val module: org.koin.core.module.Module = org.koin.dsl.module(false, false) {

        // A factory, so each request for the component builds a new instance.
        factory {
            UnblockDebitCardComponent()
        }

        // Registered once, so every view model built below gets the same tracker, which wraps the
        // manager-based and the Analytics-based trackers in that list order.
        single<SettingsUnBlockDebitCardAnalyticsTracker> {
            CompositeUnblockTracker(
                listOf(
                    ManagerUnblockTracker(get<AnalyticsManager>()),
                    AnalyticsUnblockTracker(get<Analytics>())
                )
            )
        }

        // The view model is obtained through the view model providers for the passed host
        factory<SettingsUnBlockDebitCardViewModelContract> { (fragment: Fragment) ->
            ViewModelProviders.of(
                fragment,
                ViewModelFactory(
                    SettingsUnBlockDebitCardViewModel(
                        get<SettingsUnBlockDebitCardAnalyticsTracker>(),
                        get<DebitCardsManager>()
                    )
                )
            ).get(SettingsUnBlockDebitCardViewModel::class.java)
        }
    }
}
