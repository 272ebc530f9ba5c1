/*
 * Turns each Route into the Intent for its target activity and publishes it as a RouteInfo on a
 * SingleEvent, which the observing fragment launches. Saldo opens through a clear-task start
 * intent, and device binding uses the default IDnV start flow.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVEntryActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import util.livedata.SingleEvent

class ProfileNavigator(private val context: Context) {

    private val _routeEvents = SingleEvent<RouteInfo>()
    val routeEvents: LiveData<RouteInfo> get() = _routeEvents

    fun navigate(route: Route) {
        when (route) {
            Route.ToSaldo -> openSaldo()
            Route.ToDeviceBinding -> openDeviceBinding()
        }
    }

    private fun openSaldo() {
        val intent = SaldoLauncherActivity.getStartIntentClearTask(context, null)
        _routeEvents.value = RouteInfo(intent)
    }

    private fun openDeviceBinding() {
        val intent = DeviceBindingIdnVEntryActivity
            .getDefaultIDnVStartFlowIntent()
            .createIntent(context)
        _routeEvents.value = RouteInfo(intent)
    }

    sealed class Route {
        object ToSaldo : Route()
        object ToDeviceBinding : Route()
    }

    /**
     * Both routes here leave requestCode null, so observers take the plain launch path.
     */
    data class RouteInfo(val intent: Intent, val requestCode: Int? = null)
}
