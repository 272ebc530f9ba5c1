/*
 * Builds the two activity destinations the confirmation flow can end in. One is the launcher with
 * logout arguments in a fresh task; the other is the dashboard with an after-login bank mail
 * action. Each call creates a new bundle.
 */
package util.oobrouter

import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.DashboardMainFragment
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import java.util.EnumSet

object OobRouter {
    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the existing task, so the launcher starts
     * as its only root with LOGOUT_EXPLICIT arguments.
     */
    fun getSaldoLauncherIntent(): NavigationIntent<SaldoLauncherActivity> {
        return ActivityNavigationIntent(
            SaldoLauncherActivity::class,
            buildLogoutBundle(),
            null,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            true
        )
    }

    /**
     * CLEAR_TOP with SINGLE_TOP closes activities above an existing dashboard and reuses that
     * instance.
     */
    fun getDashboardIntent(): NavigationIntent<DashboardMainActivity> {
        return ActivityNavigationIntent(
            DashboardMainActivity::class,
            buildDashboardBundle(),
            null,
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP,
            true
        )
    }

    private fun buildDashboardBundle(): Bundle {
        val bundle = Bundle()
        // The fragment's helper writes a one-element EnumSet holding SHOW_DASHBOARD_BANK_MAIL into
        // the bundle.
        DashboardMainFragment.withAfterLoginActions(bundle, EnumSet.of(AfterLoginAction.SHOW_DASHBOARD_BANK_MAIL))
        return bundle
    }

    private fun buildLogoutBundle(): Bundle {
        return LoginFragment.createArguments(LogoutReason.LOGOUT_EXPLICIT)
    }
}
