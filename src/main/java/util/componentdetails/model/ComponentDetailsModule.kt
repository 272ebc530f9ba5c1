/*
 * Registers a Koin module for the component details screen. The navigator, state holder and
 * interactor are factories, so each lookup builds a new instance. The view model is registered as
 * a BaseViewModel under a named qualifier and is wired from those factories plus Analytics and
 * AppWebBridge resolved from the container.
 */
package util.componentdetails.model

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.componentdetails.ui.ComponentDetailsViewModel
import util.componentdetails.ui.DetailsAction
import util.network.AppWebBridge
import util.viewmodel.BaseViewModel

object ComponentDetailsModule {

    val modules = listOf(
        module {
            factory { ComponentDetailsNavigator() }

            factory { ComponentDetailsStateHolder() }

            // The interactor resolves its first dependency from the container but always
            // constructs its own MortgageComponentMapper.
            factory { ComponentDetailsInteractor(get(), MortgageComponentMapper()) }

            // Expects the contract id and the component id as definition parameters
            viewModel<BaseViewModel<DetailsAction, ComponentDetailsViewState, ComponentDetailsNavigationEvent>>(named("NAME_COMPONENT_DETAILS_VIEW_MODEL")) { (contractId: String, componentId: String) ->
                ComponentDetailsViewModel(
                    stateHolder = get<ComponentDetailsStateHolder>(),
                    navigator = get<ComponentDetailsNavigator>(),
                    contractId = contractId,
                    componentId = componentId,
                    tealiumAnalytics = get<Analytics>(),
                    interactor = get<ComponentDetailsInteractor>(),
                    appToWebManager = get<AppWebBridge>()
                )
            }
        }
    )
}
