/*
 * The view model keeps no state of its own. The fragment observes the items source for state and
 * the navigator for effects. The init block loads once and posts to the items source. A click runs
 * the bridge request, whose callback tracks the event and hands the address to the navigator.
 */
package util.directactionsui

import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.directactions.DirectActionUiItem
import util.directactions.DirectActionsState
import util.directactions2.DirectActionItemsSource
import util.directactions2.DirectActionNavigator
import util.directactions2.DirectActionsLoader
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.handler.StandardResultHandler
import util.network.AppWebBridge
import util.viewmodel.BaseViewModel
import util.viewmodel.EventSource
import util.viewmodel.StateSource

/**
 * Loads the direct actions of one mortgage contract when created; a click fetches the action's
 * web address for the contract and opens it.
 */
class DirectActionsViewModel(
    private val itemsSource: DirectActionItemsSource,
    private val navigator: DirectActionNavigator,
    private val contractId: String,
    private val loader: DirectActionsLoader,
    private val appToWebManager: AppWebBridge,
    private val analytics: Analytics,
) : BaseViewModel<DirectActionsIntent, DirectActionsState, DirectActionEffect>() {

    /**
     * Whatever postItems or postEmpty publish on the items source is what the fragment observes.
     */
    override val stateSource: StateSource<DirectActionsState>
        get() = itemsSource

    override val eventSource: EventSource<DirectActionEffect>
        get() = navigator

    init {
        // Runs once per view model on the IO dispatcher; viewModelScope cancels it when the view
        // model is cleared.
        viewModelScope.launch(DispatcherProvider.io) {
            // A failed load shows the same empty state as a contract without actions.
            val items = try {
                loader.loadDirectActions(contractId)
            } catch (e: ServerDataException) {
                emptyList()
            }
            // For example, a contract with zero actions gives postEmpty, and the fragment then
            // shows its error.
            if (items.isEmpty()) itemsSource.postEmpty() else itemsSource.postItems(items)
        }
    }

    override fun handleEvent(event: DirectActionsIntent) {
        when (event) {
            is DirectActionsIntent.ItemClicked -> openDirectAction(event.item)
            DirectActionsIntent.ChatClicked -> navigator.dismiss()
        }.exhaustive
    }

    private fun openDirectAction(item: DirectActionUiItem) {
        // Sends the action's type with the contract id as parameter; the string result is the web
        // address to open.
        appToWebManager.sendItemWithParams(item.action.type, mapOf("contractId" to contractId), object : StandardResultHandler<String> {
            override fun onResult(result: String) {
                // Tracking happens only after an address arrives and before navigating. Because
                // onError is empty, a failed request is neither tracked nor opened.
                analytics.trackScreenAction(item.analyticsEvent)
                navigator.navigateToUrl(result)
            }

            override fun onError(exception: ServerDataException) {}
        })
    }
}
