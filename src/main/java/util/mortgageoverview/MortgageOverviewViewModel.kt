/*
 * Loads the overview for one contract and exposes it to the fragment as states, while turning the
 * fragment's loan part clicks into navigation events. Loading starts in init: the state holder
 * first shows Loading, the loader runs on the IO dispatcher, and its result becomes either Content
 * or Error on the main dispatcher, each followed by its own analytics screen view. The state
 * holder and navigator double as the state and event sources the fragment observes.
 */
package util.mortgageoverview

import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.mortgageoverview2.MortgageOverviewActions
import util.mortgageoverview2.MortgageOverviewLoader
import util.mortgageoverview2.MortgageOverviewState
import util.mortgageoverview2.MortgageOverviewStateHolder
import util.mortgageoverview2.OverviewState
import util.viewmodel.BaseViewModel
import util.viewmodel.EventSource
import util.viewmodel.StateSource

class MortgageOverviewViewModel(
    val stateHolder: MortgageOverviewStateHolder,
    val navigator: MortgageOverviewActions,
    private val contractId: String,
    private val tealiumAnalytics: Analytics,
    private val interactor: MortgageOverviewLoader,
) : BaseViewModel<MortgageOverviewEvent, MortgageOverviewState, util.mortgageoverview2.MortgageOverviewEvent>() {

    /**
     * The holder is the state source itself, so every show call on it reaches the fragment's state
     * observer.
     */
    override val stateSource: StateSource<MortgageOverviewState>
        get() = stateHolder
    override val eventSource: EventSource<util.mortgageoverview2.MortgageOverviewEvent>
        get() = navigator

    /**
     * Runs once per view model instance, so a fragment that gets the same instance back does not
     * load again.
     */
    init {
        loadData()
    }

    override fun handleEvent(event: MortgageOverviewEvent) {
        when (event) {
            is MortgageOverviewEvent.LoanPartClicked -> {
                // Adds the contract id this view model was created with, so click events only need
                // to carry the loan part id.
                navigator.openLoanPart(
                    loanPartId = event.loanPartId,
                    contractId = contractId,
                )
            }
        }.exhaustive
    }

    private fun loadData() {
        // Set before the coroutine starts, so Loading is always the first state the fragment can
        // see.
        stateHolder.showLoading()
        viewModelScope.launch(DispatcherProvider.main) {
            // Only IllegalStateException is caught here, so in that case the state stays at the
            // Loading set above; other exception types are not handled in this block.
            try {
                // The loader call runs on the IO dispatcher while the state updates below run back
                // on main.
                val result: OverviewState = withContext(DispatcherProvider.io) {
                    interactor.loadOverview(contractId = contractId)
                }
                when (result) {
                    is OverviewState.Content2 -> {
                        stateHolder.showContent(result)
                        // Analytics are sent only after the state is shown: an overview screen
                        // view for content, an error screen view for errors.
                        tealiumAnalytics.trackScreenView(AnalyticsEvents.ProductEvents.ProductViewEvents.MortgageOverviewEvent())
                    }
                    is OverviewState.Error -> {
                        stateHolder.showError(result)
                        tealiumAnalytics.trackScreenView(AnalyticsEvents.ProductEvents.ProductViewEvents.MortgageOverviewErrorEvent())
                    }
                }.exhaustive
            } catch (e: IllegalStateException) {
                // failures leave the current state unchanged
            }
        }
    }
}
