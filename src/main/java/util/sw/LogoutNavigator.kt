/*
 * Turns a logout request into a navigation event. logout builds login arguments carrying the
 * interaction-timer logout reason and posts an ActivityNavigationIntent for SaldoLauncherActivity
 * to the bus that observers read through events.
 */
package util.sw

import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import util.livedata.SingleEvent
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent

class LogoutNavigator : NavigationEvents {
    /**
     * Public, so other code can also post intents to the same stream that events exposes.
     */
    val eventBus = SingleEvent<NavigationIntent<*>>()
    override val events: LiveData<NavigationIntent<*>> get() = eventBus

    override fun logout() {
        val args = LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)

        eventBus.postValue(
            ActivityNavigationIntent(
                SaldoLauncherActivity::class,
                null as Parcelable?,
                args,
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                false
            )
        )
    }
}
