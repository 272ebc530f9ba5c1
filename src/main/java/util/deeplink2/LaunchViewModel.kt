/*
 * Decides the start screen when there is no push target to resolve: the launcher if no session is
 * open, otherwise the dashboard. The intent can be computed immediately, so initialize and load
 * have no work to do.
 */
package util.deeplink2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import util.extensions.doNothing
import util.network.DeviceSessionService
import util.reload.Resource
import java.lang.ref.WeakReference
import java.util.EnumSet

class LaunchViewModel(
    private val contextRef: WeakReference<Context?>,
    private val sessionManager: DeviceSessionService
) : LaunchNavigation, ViewModel() {

    override fun initialize(savedState: Bundle?) {
        // no used
        doNothing()
    }

    override fun load() {
        // no used
        doNothing()
    }

    override val navigationEvent: LiveData<Resource<Intent>>
        get() {
            // A new LiveData is built on every read, so each reader gets an intent that reflects
            // the session state at that moment.
            val liveData = MutableLiveData<Resource<Intent>>()
            // If the context has been collected, the returned LiveData stays empty and never
            // emits.
            if (contextRef.get() != null) {
                liveData.setValue(Resource.Success(createLaunchIntent()))
            }
            return liveData
        }

    fun createLaunchIntent(): Intent {
        // Without an open session, the launcher intent clears the task; with one, the dashboard
        // opens with no after-login action.
        return if (!sessionManager.hasSessionOpen()) {
            SaldoLauncherActivity.getStartIntentClearTask(
                contextRef.get(),
                null
            )
        } else {
            DashboardMainActivity.getStartIntent(
                contextRef.get(),
                null, EnumSet.of(AfterLoginAction.NONE)
            )
        }
    }
}
