/*
 * Turns every lifecycle hook it implements into a logout followed by a relaunch of the saldo
 * launcher. Each of the four hooks passes its own fixed LogoutReason: ready gives network, paused
 * gives interaction timer, resumed gives forced, and destroyed gives forced-needs-registration.
 * All four share one private path, so any change to the logout steps applies to every hook.
 */
package util.navigation4

import android.app.Activity
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import util.activity.ActivityCallback
import util.lifecycle.ActivityCallbacks
import org.koin.java.KoinJavaComponent
import util.network.DeviceSessionService

class LogoutNavigator : ActivityCallback, ActivityCallbacks {

    /**
     * Any activity reported through this hook triggers a full logout, not only one that failed.
     */
    override fun onActivityReady(activity: Activity) {
        logoutAndOpenSaldo(activity, LogoutReason.LOGOUT_NETWORK)
    }

    override fun onActivityPaused(activity: Activity) {
        logoutAndOpenSaldo(activity, LogoutReason.LOGOUT_INTERACTION_TIMER)
    }

    override fun onActivityResumed(activity: Activity) {
        logoutAndOpenSaldo(activity, LogoutReason.LOGOUT_FORCED)
    }

    override fun onActivityDestroyed(activity: Activity) {
        logoutAndOpenSaldo(activity, LogoutReason.LOGOUT_FORCED_NEEDS_REGISTRATION)
    }

    /**
     * The reason goes into the login logout args, which travel in the intent built by
     * getStartIntentClearTask. The session ends at the backend first.
     */
    private fun logoutAndOpenSaldo(activity: Activity, reason: LogoutReason) {
        // DeviceSessionService is looked up from Koin on each call, so it must be registered
        // before any hook fires.
        KoinJavaComponent.get(DeviceSessionService::class.java).logout()
        val bundle = LoginFragment.createArguments(reason)
        // The bundle travels in the intent, so the login screen can read which of the four reasons
        // applied.
        activity.startActivity(SaldoLauncherActivity.getStartIntentClearTask(activity, bundle))
    }
}
