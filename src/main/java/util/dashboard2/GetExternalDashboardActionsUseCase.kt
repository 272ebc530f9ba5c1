/*
 * Maps navigation requests to a single external dashboard action wrapped in a Result. Requests are
 * matched by exact runtime class, so subclasses of a request type never match. The when checks
 * types in a fixed priority, not in list order. When nothing matches, it returns a Failure with a
 * client-type ServerDataException instead of null.
 */
package util.dashboard2

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.dashboard.ui.DashboardTab
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.reflect.KClass
import util.reload.Result
import util.state2.UiText
import util.dashboard4.DashboardActions
import util.navigation16.NavigationAction2
import util.navigation16.NavigationRoute

class GetExternalDashboardActionsUseCase {
    fun execute(actionRequests: List<NavigationAction2>): Result<DashboardActions> =
        when {
            // Priority example: for [SelectHelpTabAction, DeviceBoundSuccessAction] this first
            // branch wins and yields the success toast plus the sign-success analytics event, even
            // though the help request comes first in the list.
            actionRequests.containsOfType(NavigationAction2.DeviceBoundSuccessAction::class) ->
                DashboardActions(
                    toastMessage = R.string.register_dialog_vblSuccessfull.let(UiText::StringResourceText),
                    analyticsEvent = AnalyticsEvents.VbldEvents.VbldActions.InformSignSuccessEvent()
                )
            // containsOfType guards firstOfType, which would otherwise throw. If the first push
            // action's deep-link data is not valid, matching falls through to the later branches
            // even though a push action is present.
            actionRequests.containsOfType(NavigationAction2.HandlePushNotificationAction::class) &&
            actionRequests.firstOfType(NavigationAction2.HandlePushNotificationAction::class).data.isDeepLinkDataValid ->
                DashboardActions(
                    nextNavigationRoute = NavigationRoute.PushNotificationLink(
                        actionRequests.firstOfType(NavigationAction2.HandlePushNotificationAction::class).data
                    )
                )
            actionRequests.containsOfType(NavigationAction2.ShowDashboardBankMailAction::class) ->
                DashboardActions(nextNavigationRoute = NavigationRoute.ReloadRoute)
            actionRequests.containsOfType(NavigationAction2.SelectHelpTabAction::class) ->
                DashboardActions(selectedTab = DashboardTab.HELP)
            actionRequests.containsOfType(NavigationAction2.SelectSettingsTabAction::class) ->
                DashboardActions(selectedTab = DashboardTab.PROFILE)
            else -> null
        }?.let { Result.Success(it) } ?: Result.Failure(
            ServerDataException(
                IceException.IceExceptionType.CLIENT,
                "No external dashboard action requested"
            )
        )

    // True if any element's runtime class is exactly [type]
    private fun <T : Any, R : T> Collection<T>.containsOfType(type: KClass<R>): Boolean =
        any { it::class == type }

    // First element whose runtime class is exactly [type]; throws NoSuchElementException if there is none
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any, R : T> Collection<T>.firstOfType(type: KClass<R>): R =
        first { it::class == type } as R
}
