/*
 * Koin module for debit card blocking: one shared BlockTracker that combines a state-manager
 * tracker and an analytics tracker, and a DebitCardContract factory that fetches
 * DebitCardSettingsViewModel from the activity's ViewModelProviders with a ViewModelFactory
 * wrapping a newly built instance.
 */
package util.di7

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.DebitCardSettingsViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.module.Module
import org.koin.dsl.module
import util.tracker.StateTracker
import util.cardreissueanalytics.AnalyticsBlockTracker
import util.cardreissueanalytics.BlockTracker
import util.cardreissueanalytics.CompositeBlockTracker
import util.cardreissueanalytics.ManagerBlockTracker
import util.settingsmodel.DebitCardContract
import util.viewmodel3.ViewModelFactory

object SettingsDebitCardBlockModule {

    val module: Module = module {
        // Declared single, so every consumer shares one composite and its two inner trackers,
        // created on first resolution.
        single<BlockTracker> {
            // Consumers only see the BlockTracker interface; the composite holds both concrete
            // trackers in list order.
            CompositeBlockTracker(
                listOf(
                    ManagerBlockTracker(get<StateTracker>()),
                    AnalyticsBlockTracker(get<Analytics>()),
                ),
            )
        }

        // The view model is scoped to the activity passed as definition parameter.
        factory<DebitCardContract> { (activity: FragmentActivity) ->
            ViewModelProviders.of(
                activity,
                ViewModelFactory(
                    DebitCardSettingsViewModel(
                        get(),
                        get(),
                        get(),
                    ),
                ),
            ).get(DebitCardSettingsViewModel::class.java) as DebitCardContract
        }
    }
}
