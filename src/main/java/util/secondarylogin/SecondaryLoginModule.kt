/*
 * Declares the Koin definitions for the secondary login flow. Each view-model factory expects its
 * owner to be passed as an injection parameter, and it stores the view model in that owner's
 * ViewModelStore, so repeated lookups for the same owner share one instance. The router bindings
 * wrap the activity they are given, and the Tealium tracker is held once for the whole container.
 */
package util.secondarylogin

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import org.koin.dsl.module
import util.analytics.SecondaryLoginTealiumTracker
import util.analytics.SecondaryLoginTealiumTrackerImpl
import util.binding7.ErrorViewModelBinding
import util.binding7.FlowViewModelBinding
import util.secondarylogin.api.SecondaryLoginActionViewModelApi
import util.secondarylogin.api.SecondaryLoginEntryViewModelApi
import util.secondarylogin.api.SecondaryLoginFlowViewModelApi
import util.secondarylogin.viewmodel.SecondaryLoginActionViewModel
import util.secondarylogin.viewmodel.SecondaryLoginEntryViewModel
import util.secondarylogin.viewmodel.SecondaryLoginViewModelImpl
import util.routing.AppRouter
import util.routing.IntentRouter
import util.viewmodel3.ViewModelFactory

object SecondaryLoginModule {

    /**
     * Callers load this list into Koin; the module is wrapped in a list so it can be combined with
     * other module lists.
     */
    val modules = listOf(
        module {
            // Callers must pass a BaseFragment via parametersOf, or resolution fails. The eight
            // get() calls are resolved by the constructor's parameter types.
            factory<SecondaryLoginFlowViewModelApi> { (fragment: BaseFragment) ->
                ViewModelProviders.of(
                    fragment,
                    ViewModelFactory(
                        SecondaryLoginViewModelImpl(
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                        ),
                    ),
                ).get(SecondaryLoginViewModelImpl::class.java)
            }

            // Arguments are resolved on every lookup, but ViewModelProviders returns the instance
            // already stored for this fragment when one exists.
            factory<SecondaryLoginEntryViewModelApi> { (fragment: BaseFragment) ->
                ViewModelProviders.of(
                    fragment,
                    ViewModelFactory(
                        SecondaryLoginEntryViewModel(
                            accountStore = get(),
                            authService = get(),
                            tealiumTracker = get(),
                        ),
                    ),
                ).get(SecondaryLoginEntryViewModel::class.java)
            }

            // Scoped to an activity rather than a fragment, so every fragment in that activity
            // resolves the same instance.
            factory<SecondaryLoginActionViewModelApi> { (fragment: FragmentActivity) ->
                ViewModelProviders.of(fragment, ViewModelFactory(SecondaryLoginActionViewModel()))
                    .get(SecondaryLoginActionViewModel::class.java)
            }

            // Each lookup builds a new IntentRouter around the given activity.
            factory<ErrorViewModelBinding> { (fragment: SimpleSupportFragmentActivity) ->
                IntentRouter(fragment)
            }

            factory<FlowViewModelBinding> { (fragment: SimpleSupportFragmentActivity) ->
                AppRouter(fragment)
            }

            // A single instance, created on first lookup, is shared by all consumers, including
            // both fragment-scoped view models.
            single<SecondaryLoginTealiumTracker> {
                SecondaryLoginTealiumTrackerImpl(get<Analytics>())
            }
        },
    )
}
