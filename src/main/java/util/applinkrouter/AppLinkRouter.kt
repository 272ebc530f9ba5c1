package util.applinkrouter

import kotlinx.coroutines.flow.Flow
import util.navigation6.NavigationIntent
import util.qridv.QrIdvModel

/**
 * [AppLinkRouter] publishes [NavigationIntent] events.
 */
interface AppLinkRouter {

    /**
     * Navigate to the introduction screen for a [QrIdvModel] transaction.
     */
    fun navigateToTransaction(model: QrIdvModel)

    /**
     * Navigate back to the launcher screen, clearing the current task.
     */
    fun goBack()

    /**
     * Gets the [Flow] of [NavigationIntent]s.
     */
    fun navigations(): Flow<NavigationIntent<*>>
}
