/*
 * Maps a selected profile to an activity result code and publishes it as RouteInfo through a
 * SingleEvent exposed as LiveData.
 */
package util.routeimpl

import android.app.Activity
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.network.AuthService
import util.livedata.SingleEvent
import util.route.RouteHandler

class DefaultRouteHandler(
    private val deviceManager: AuthService
) : RouteHandler {

    private val results = SingleEvent<RouteInfo>()

    override fun observeRouteInfo(): LiveData<RouteInfo> = results

    override fun onRouteProfileSelected(route: RouteProfileSelected) {
        results.setValue(RouteInfo(route.profile.resultCodeFor()))
    }

    /**
     * A null profile gives RESULT_CANCELED. Otherwise the result is RESULT_OK when the auth
     * service allows biometrics for that profile, else the literal 333.
     */
    private fun UserProfile?.resultCodeFor(): Int = when (this) {
        null -> Activity.RESULT_CANCELED  // nothing selected
        else -> if (deviceManager.canUseBiometrics(this)) Activity.RESULT_OK else 333
    }

    data class RouteProfileSelected(val profile: UserProfile?)
    data class RouteInfo(val resultCode: Int)
}
