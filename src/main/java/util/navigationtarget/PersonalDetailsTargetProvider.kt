/*
 * Builds the navigation to the personal details screen after clearing the onboarding scope. When
 * no device session is open, it falls back to the launcher in a fresh task.
 */
package util.navigationtarget

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calrinor.nl.mobile.payments.modules.personaldetails.PersonalDetailsCoordinatorActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.network.DeviceSessionService
import util.onboardingscope.OnboardingScopeManager

class PersonalDetailsTargetProvider(
    private val sessionManager: DeviceSessionService,
    private val scopeHandler: OnboardingScopeManager,
) : ActivityTargetProvider {
    override fun createTarget(): NavigationIntent<out AppCompatActivity> {
        scopeHandler.clear()
        return if (sessionManager.hasSessionOpen()) {
            // CLEAR_TOP finishes any activities above an existing personal details screen,
            // bringing that screen back to the top.
            ActivityNavigationIntent(PersonalDetailsCoordinatorActivity::class,
                extras = Bundle(), flags = Intent.FLAG_ACTIVITY_CLEAR_TOP)
        } else {
            // Both branches pass an empty Bundle as extras; the dashboard provider's launcher
            // branch passes none.
            ActivityNavigationIntent(SaldoLauncherActivity::class,
                extras = Bundle(), flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }
}
