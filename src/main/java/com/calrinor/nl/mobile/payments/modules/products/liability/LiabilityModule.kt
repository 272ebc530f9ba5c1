/*
 * Declares the dependency injection bindings for the liability screen: a view model binding and a
 * composite analytics tracker. The view model binding takes the agreement and fragment as
 * parameters and builds the implementation from injected managers, tracker and app. It then
 * resolves the instance through the fragment's view model provider.
 */
package com.calrinor.nl.mobile.payments.modules.products.liability

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import org.koin.dsl.module
import util.agw.CompositeLiabilityTracker
import util.agw.LiabilityAnalyticsEventTracker
import util.agw.LiabilityInsuranceTracker
import util.agw.LiabilityTracker
import util.viewmodel3.ViewModelFactory

object LiabilityModule {

    val liabilityModule = module {
        // An implementation is built on every resolution, but callers get whichever instance the
        // provider keeps for this fragment under the implementation class, cast to the interface.
        factory<LiabilityViewModel> { (agreement: Agreement, fragment: Fragment) ->
            val viewModel = LiabilityViewModelImpl(
                mAgreement = agreement,
                mAppToWebManager = get(),
                mProductsManager = get(),
                analyticsTracker = get(),
                app = get()
            )
            // The view model is kept per fragment by the lifecycle provider
            ViewModelProviders.of(fragment, ViewModelFactory(viewModel))
                .get(LiabilityViewModelImpl::class.java) as LiabilityViewModel
        }

        // Each resolution wraps a fresh list of the two trackers, with the insurance tracker
        // first.
        factory<LiabilityTracker> {
            CompositeLiabilityTracker(
                listOf<LiabilityTracker>(
                    LiabilityInsuranceTracker(analyticsManager = get()),
                    LiabilityAnalyticsEventTracker(analytics = get())
                )
            )
        }
    }
}
