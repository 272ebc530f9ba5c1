/*
 * Routes to the Saldo dashboard when a session is open, or back to the launcher when none is. The
 * choice goes out as an ActivityNavigationIntent on a conflated channel exposed through
 * observeNavigation(). The dashboard extras come from DashboardMainFragment.withAfterLoginActions
 * with a set containing only AfterLoginAction.NONE. It has the same shape as
 * PersonalDetailsNavigationRouter but a different session target and different flags.
 */
package util.navigation12

import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.DashboardMainFragment
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.network.DeviceSessionService
import java.util.EnumSet

class SaldoNavigationRouter(
    private val sessionManager: DeviceSessionService
) : NavigationRouter {

    /**
     * Conflated, so only the most recent unread intent is kept and offer never blocks.
     */
    private val navigationChannel = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    override fun navigate() {
        if (sessionManager.hasSessionOpen()) {
            // Requests no after-login action for the dashboard, and passes null as the first
            // argument.
            val fragmentBundle = DashboardMainFragment.withAfterLoginActions(
                null,
                EnumSet.of(AfterLoginAction.NONE)
            )

            // flags = 0 adds no intent flags, so the dashboard starts on top of the existing task.
            navigationChannel.offer(
                ActivityNavigationIntent(
                    activityClass = DashboardMainActivity::class,
                    payload = null,
                    extras = fragmentBundle,
                    flags = 0,
                    addToBackStack = false
                )
            )
        } else {
            navigateToLauncher()
        }
    }

    /**
     * Used when no session is open. NEW_TASK with CLEAR_TASK replaces the whole task with the
     * launcher.
     */
    private fun navigateToLauncher() {
        navigationChannel.offer(
            ActivityNavigationIntent(
                activityClass = SaldoLauncherActivity::class,
                payload = null,
                extras = Bundle(),
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                addToBackStack = false
            )
        )
    }

    /**
     * Each intent reaches one collector only, and only the latest unread intent survives.
     */
    override fun observeNavigation(): Flow<NavigationIntent<*>> = navigationChannel.receiveAsFlow()
}
