/*
 * Converts the single QuitSigning route into a RouteInfo that holds a finish intent for
 * DirectSigningEntryActivity, and publishes it through getRoutes. When the args Bundle holds
 * SigningMetadata under "EXTRA_BUNDLE_SIGNING_DATA" with a non-null url, that url is passed into
 * the intent.
 */
package util.directsigning2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningEntryActivity
import util.enrollment.SigningMetadata
import util.livedata.SingleEvent
import util.routing2.QuitNavigation

class QuitNavigator(private val context: Context) : QuitNavigation {

    sealed class QuitRoute() {
        data class QuitSigning(val args: Bundle?) : QuitRoute()
    }

    /**
     * Unlike DirectSigningNavigator.RouteInfo, this carries no request code, and its intent is
     * never null.
     */
    data class RouteInfo(val intent: Intent)

    private val routes = SingleEvent<RouteInfo>()
    override fun getRoutes(): LiveData<RouteInfo> = routes

    /**
     * This is a one-branch exhaustive when, so any added QuitRoute subclass needs a branch here
     * before it compiles.
     */
    override fun navigate(route: QuitRoute) {
        this.routes.value = when (route) {
            is QuitRoute.QuitSigning -> {
                routeFromArgs(argsBundle = route.args)
            }
        }
    }


    /**
     * A null Bundle, missing metadata and metadata with a null url all reach routeFromData with
     * null. Otherwise the url is passed on unchanged.
     */
    private fun routeFromArgs(argsBundle: Bundle?): RouteInfo {
        return if (argsBundle != null) {
            when (
                val extraSigningData =
                    argsBundle.getParcelable<SigningMetadata>("EXTRA_BUNDLE_SIGNING_DATA")
            ) {
                null -> {
                    routeFromData(data = null)
                }
                else -> {
                    routeFromData(data = extraSigningData.url)
                }
            }
        } else {
            routeFromData(data = null)
        }
    }

    private fun routeFromData(data: String?) = RouteInfo(intent = intentForData(data = data))

    // Falls back to the plain entry screen when no signing url is available
    private fun intentForData(data: String?) = if (data != null) {
        DirectSigningEntryActivity.getFinishIntent(context, data)
    } else {
        DirectSigningEntryActivity.getFinishIntent(context)
    }
}
