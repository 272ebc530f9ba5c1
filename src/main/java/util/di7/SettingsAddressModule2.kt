/*
 * Koin module wiring the address account-selection settings screen: view model, signing intent
 * builder, account list adapter and an analytics-backed contact tracker.
 */
package util.di7

import android.app.Activity
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressSelectAccountsInitParams
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsAddressSelectAccountsViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import util.addressanalytics.AnalyticsContactSettingsTracker
import util.addressanalytics.ContactSettingsTracker
import util.addressaccounts.AddressAccountListAdapter
import util.changeaddress.signing.SigningIntentBuilder

object SettingsAddressModule2 {
    val module: Module = module {
        // Callers must pass the init params as a definition parameter; the two remaining
        // constructor arguments are resolved by type from the graph.
        viewModel { (initParams: AddressSelectAccountsInitParams) ->
            SettingsAddressSelectAccountsViewModel(
                initParams,
                get(),
                get()
            )
        }

        // Needs the activity as a definition parameter; each resolution builds a new builder.
        factory { (activity: Activity) -> SigningIntentBuilder(activity) }

        factory { AddressAccountListAdapter() }

        factory<ContactSettingsTracker> {
            AnalyticsContactSettingsTracker(get<Analytics>())
        }
    }
}
