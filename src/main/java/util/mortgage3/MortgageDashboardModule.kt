/*
 * Registers the Koin bindings for the mortgage dashboard: factories for the navigator, state
 * holder, fetcher, error messages and loader, plus a named view model. The activity and agreement
 * are passed as parameters when the view model is requested. The activity is then forwarded
 * through the loader factory down to ErrorMessages.
 */
package util.mortgage3

import android.app.Activity
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.FeedEvent
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.MortgageDashboardViewModel
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.viewmodel.BaseViewModel

object MortgageDashboardModule {

    val modules = listOf(module {
        factory {
            MortgageDashboardNavigator()
        }

        factory {
            MortgageDashboardStateHolder()
        }

        factory {
            // The fetcher gets the connection manager registered under this qualifier, not an
            // unqualified one.
            MortgageResultFetcher(get(named("AbnHttpConnectionManager")))
        }

        factory { (activity: Activity) ->
            ErrorMessages(activity)
        }

        // Mapper and provider are built inline and not registered, so each loader gets its own;
        // Koin resolves each of their three arguments by type.
        factory { (activity: Activity) ->
            MortgageDashboardLoader(
                get<MortgageResultFetcher>(),
                MortgageDashboardMapper(
                    get(),
                    get(),
                    get()
                ),
                get { parametersOf(activity) },
                MortgageDashboardProvider(
                    get(),
                    get(),
                    get()
                )
            )
        }

        // Navigator and state holder are factories, so each view model instance gets new ones.
        // Callers must pass the activity and the agreement in that order.
        viewModel<BaseViewModel<FeedEvent, MortgageDashboardState, DashboardAction>>(named("NAME_MORTGAGE_DASHBOARD_VIEW_MODEL")) { (activity: Activity, agreement: Agreement) ->
            MortgageDashboardViewModel(
                get<MortgageDashboardStateHolder>(),
                get<MortgageDashboardNavigator>(),
                get(),
                get<MortgageDashboardLoader> { parametersOf(activity) },
                agreement,
                get(),
                get()
            )
        }
    })
}
