/*
 * Chooses where to send the user. It clears the onboarding scope, then returns a dashboard intent
 * if a device session is open, or else a launcher intent in a fresh task.
 */
package util.navigationtarget

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import androidx.core.os.bundleOf
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.network.DeviceSessionService
import util.onboardingscope.OnboardingScopeManager

class DashboardTargetProvider(
    private val sessionManager: DeviceSessionService,
    private val scopeHandler: OnboardingScopeManager,
) : ActivityTargetProvider {
    override fun createTarget(): NavigationIntent<out AppCompatActivity> {
        // Runs before the session check, so the scope is cleared for both targets.
        scopeHandler.clear()
        // A true result from hasSessionOpen() opens the dashboard; false restarts from the
        // launcher.
        return if (sessionManager.hasSessionOpen()) {
            // SINGLE_TOP reuses a dashboard already at the top of the stack instead of stacking a
            // second one.
            ActivityNavigationIntent(
                DashboardMainActivity::class,
                extras = bundleOf(),
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP,
            )
        } else {
            // NEW_TASK with CLEAR_TASK discards the existing task, so the launcher becomes its
            // root.
            ActivityNavigationIntent(
                SaldoLauncherActivity::class,
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            )
        }
    }
}
