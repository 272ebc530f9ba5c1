/*
 * Builds the dashboard's actions for a list of navigation requests on the computation dispatcher.
 * The external use case runs first, the internal use case is passed as the propagateOnFailure
 * block, and getOrDefault supplies an empty DashboardActions as the last resort. A toast is taken
 * from the requests only when the chosen actions carry none.
 */
package util.dashboard2

import kotlin.reflect.KClass
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.reload.propagateOnFailure
import util.reload.getOrDefault
import util.state2.UiText
import util.dashboard4.DashboardActions
import util.navigation16.NavigationAction2

class CreateDashboardActionsUseCase(
    private val getExternalDashboardActionsUseCase: GetExternalDashboardActionsUseCase,
    private val getInternalDashboardActionsUseCase: GetInternalDashboardActionsUseCase
) {
    suspend fun execute(actionRequests: List<NavigationAction2>) = withContext(DispatcherProvider.computation) {
        getExternalDashboardActionsUseCase.execute(actionRequests).propagateOnFailure {
            getInternalDashboardActionsUseCase.execute()
        }.getOrDefault(DashboardActions()).run {
            // An existing toast wins. A device-bound success already sets one, so a
            // ShowToastMessageAction in the same list is ignored. With no toast request, or a null
            // messageResId, the toast stays null.
            if (toastMessage == null)
                copy(
                    toastMessage = actionRequests
                        .findFirstOfType(NavigationAction2.ShowToastMessageAction::class)
                        ?.messageResId
                        ?.let(UiText::StringResourceText)
                )
            else this
        }
    }

    // Returns the first element whose runtime class is exactly [type], or null if there is none
    private fun <T : Any, R : T> Collection<T>.findFirstOfType(type: KClass<R>): R? {
        for (item in this) {
            if (item::class == type) {
                @Suppress("UNCHECKED_CAST")
                return item as R
            }
        }
        return null
    }
}
