/*
 * Registers the Koin definitions for the review-address screen: a named analytics tracker, the
 * view model, an Address2 taken from the current AddressChangeAction (EMPTY unless it is
 * VerifyAddress), a use case, a route observer and a navigator. The view model's tracker is looked
 * up by the same qualifier the tracker is registered under, so both names must match.
 */
package util.di7

import android.content.Intent
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.Address2
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressChangeAction
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsReviewAddressViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.addressanalytics.AnalyticsEventTracker
import util.addressanalytics.SettingsReviewAddressAnalyticsTracker
import util.changeaddress.nav.ChangeAddressRouteObserver
import util.changeaddress.nav.ReviewAddressFragment
import util.changeaddress.viewmodel.ChangeAddressNavigator
import util.changeaddress.viewmodel.ChangeAddressNavigatorImpl
import util.addressupdate.ChangeAddressUseCase

/** Koin module definitions for ReviewAddressModule module */
object ReviewAddressModule {

    /** Koin module for ReviewAddressModule module */
    val module: Module = module {

        // application:
        single<SettingsReviewAddressAnalyticsTracker>(qualifier = named("ANALYTICS_REVIEW_ADDRESS")) {
            // Built once and shared, because the definition is a single.
            AnalyticsEventTracker(get())
        }
        viewModel {
            // Only the first argument uses a qualifier; Koin resolves the other three by type
            // alone.
            SettingsReviewAddressViewModel(get(qualifier = named("ANALYTICS_REVIEW_ADDRESS")), get(), get(), get())
        }

        // data:
        factory { (get<AddressChangeAction>() as? AddressChangeAction.VerifyAddress)?.newAddress ?: Address2.EMPTY }

        // domain:
        factory { ChangeAddressUseCase(get(), get()) }

        // ui subcomponents:
        factory<Observer<ChangeAddressNavigator.ChangeAddressRoute>> {
            // FINISH_INTENT and CLOSE_INTENT are resolved by qualifier, so each must be declared in
            // Koin (ReviewAddressFragment.bindArguments) before this observer is created.
            ChangeAddressRouteObserver(
                get(),
                get(qualifier = named("FINISH_INTENT")),
                get(qualifier = named("CLOSE_INTENT")),
            )
        }
        // This delegates to the ChangeAddressNavigatorImpl single below, so injecting either type
        // gives the same instance. Koin resolves definitions only when they are requested, so the
        // declaration order does not matter.
        single<ChangeAddressNavigator> { get<ChangeAddressNavigatorImpl>() }
        single { ChangeAddressNavigatorImpl() }

    }
}
