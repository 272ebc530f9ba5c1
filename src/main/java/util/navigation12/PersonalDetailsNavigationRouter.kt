/*
 * Chooses where to go after the personal-details flow and emits that choice as an
 * ActivityNavigationIntent on a conflated channel. navigate() asks DeviceSessionService whether a
 * session is open. If one is, it targets PersonalDetailsCoordinatorActivity with SUCCESSFUL_FLAG
 * set to true; if not, it restarts at SaldoLauncherActivity. Nothing moves until someone collects
 * observeNavigation().
 */
package util.navigation12

import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.personaldetails.PersonalDetailsCoordinatorActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import androidx.core.os.bundleOf
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.network.DeviceSessionService

class PersonalDetailsNavigationRouter(
    private val sessionManager: DeviceSessionService
) : NavigationRouter {

    /**
     * CONFLATED keeps only the latest intent, so offer never suspends. If navigate() runs twice
     * before a collector reads, only the second intent is delivered.
     */
    private val navigationChannel = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    /**
     * NEW_TASK together with CLEAR_TASK empties the current task before starting the launcher, so
     * Back cannot return into this flow.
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

    override fun navigate() {
        if (sessionManager.hasSessionOpen()) {
            val bundle = bundleOf(SUCCESSFUL_FLAG to true)

            // CLEAR_TOP finishes any activities above an existing coordinator in the task, and the
            // bundle tells the coordinator the flow succeeded.
            navigationChannel.offer(
                ActivityNavigationIntent(
                    activityClass = PersonalDetailsCoordinatorActivity::class,
                    payload = null,
                    extras = bundle,
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    addToBackStack = false
                )
            )
        } else {
            navigateToLauncher()
        }
    }

    /**
     * With receiveAsFlow, each intent goes to exactly one collector, so two collectors would split
     * the intents between them.
     */
    override fun observeNavigation(): Flow<NavigationIntent<*>> = navigationChannel.receiveAsFlow()

    companion object {
        const val SUCCESSFUL_FLAG = "SUCCESSFUL_FLAG"
    }
}
