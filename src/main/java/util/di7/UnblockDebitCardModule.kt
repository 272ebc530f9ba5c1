/*
 * Registers the Koin bindings for unblocking a debit card. They are one shared unblock tracker, a
 * new signing basket launcher for each request, and the card overview contract. The contract is
 * resolved with a Fragment as its parameter and is backed by a DebitCardViewModel held in that
 * fragment's view model store. That view model takes the shared tracker and the debit card service
 * from the graph.
 */
package util.di7

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.DebitCardViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.tracker.StateTracker
import util.contract.DebitCardService
import util.settingsmodel.CardOverviewContract
import util.cardreissueanalytics.AnalyticsUnblockTracker
import util.cardreissueanalytics.CompositeUnblockTracker
import util.cardreissueanalytics.ManagerUnblockTracker
import util.cardreissueanalytics.UnblockTracker
import util.viewmodel3.ViewModelFactory
import util.changeaddress.viewmodel.SigningBasketLauncher

object UnblockDebitCardModule {

    /**
     * Both flags are false, so definitions are built only when first resolved, and a duplicate
     * definition may not override an existing one.
     */
    val module: org.koin.core.module.Module = org.koin.dsl.module(false, false) {

        // This is a single, so every consumer gets the same tracker, which wraps a
        // state-tracker-backed tracker and an analytics-backed tracker in that list order.
        single<UnblockTracker> {
            CompositeUnblockTracker(
                listOf(
                    ManagerUnblockTracker(get<StateTracker>()),
                    AnalyticsUnblockTracker(get<Analytics>())
                )
            )
        }

        // Each unblock screen observes its own launcher's intents.
        factory { SigningBasketLauncher() }

        // The view model is obtained through the view model providers for the passed host
        factory<CardOverviewContract> { (fragment: Fragment) ->
            ViewModelProviders.of(
                fragment,
                ViewModelFactory(
                    DebitCardViewModel(
                        get<UnblockTracker>(),
                        get<DebitCardService>()
                    )
                )
            ).get(DebitCardViewModel::class.java)
        }
    }
}
