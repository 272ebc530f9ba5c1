/*
 * Turns each DirectSigningRoute into a RouteInfo, which pairs an Intent built by the target
 * activity's factory with an optional request code. navigate stores that RouteInfo in a LiveData,
 * and observers read it through getRoutes and act on it. Overview, Login, Error and NewLogin share
 * one request code. Entry alone gets a null request code and a finish intent without data.
 */
package util.directsigning2

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningEntryActivity
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningErrorActivity
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningLoginActivity
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningOverviewActivity
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.DirectSigningEntryFragmentUiState
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginEntryActivity
import util.enrollment.SigningMetadata
import util.livedata.SingleEvent

/**
 * The Context is used only to pass to the intent factories. One instance owns one route stream, so
 * observers must subscribe to the same instance that receives navigate calls.
 */
class DirectSigningNavigator(private val context: Context) {

    companion object {
        /**
         * Its type is inferred from the null initializer, so it can only ever hold null. It is
         * passed as requestCode for the Entry route.
         */
        private val NO_REQUEST_CODE = null
        /**
         * The same value is used for every route except Entry, and RouteInfo.requestCode also
         * defaults to it.
         */
        private val REQUEST_CODE = 666
    }

    /**
     * Only modifyRoute writes to this stream. It is exposed read-only through getRoutes.
     */
    private val routes = SingleEvent<RouteInfo>()
    fun getRoutes(): LiveData<RouteInfo> = routes

    /**
     * This is an exhaustive expression-bodied when over the sealed route type, so a new
     * DirectSigningRoute subclass will not compile until it gets a branch here. For example,
     * navigate(Error(meta, type)) yields RouteInfo(error-screen intent built from meta and type,
     * REQUEST_CODE).
     */
    fun navigate(route: DirectSigningRoute) = when (route) {
        is DirectSigningRoute.Overview -> {
            modifyRoute(
                RouteInfo(
                    intent = DirectSigningOverviewActivity.getStartIntent(
                        context = context,
                        signingMetaData = route.inAppSigningData
                    ),
                    requestCode = REQUEST_CODE
                )
            )
        }
        is DirectSigningRoute.Login -> {
            modifyRoute(
                RouteInfo(
                    intent = DirectSigningLoginActivity.getStartIntent(
                        context = context,
                        signingMetaData = route.inAppSigningData,
                        ),
                    requestCode = REQUEST_CODE
                )
            )
        }
        is DirectSigningRoute.Error -> {
            modifyRoute(
                RouteInfo(
                    intent = DirectSigningErrorActivity.getStartIntent(
                        context = context,
                        signingMetaData = route.data,
                        errorType = route.type
                    ),
                    requestCode = REQUEST_CODE
                )
            )
        }
        is DirectSigningRoute.Entry -> {
            // Unlike the other branches, this one uses the finish intent with no signing data and
            // passes the null request code.
            modifyRoute(
                RouteInfo(
                    intent = DirectSigningEntryActivity.getFinishIntent(
                        context = context
                    ),
                    requestCode = NO_REQUEST_CODE
                )
            )
        }
        is DirectSigningRoute.NewLogin -> {
            // This branch leaves the signing screens for the secondary login screen, passing
            // SecondaryLoginEntryData rather than SigningMetadata.
            modifyRoute(
                RouteInfo(
                    intent = SecondaryLoginEntryActivity.getStartIntent(
                        context,
                        route.inAppData
                    ),
                    requestCode = REQUEST_CODE
                )
            )
        }
    }

    /**
     * This is the single place where a RouteInfo is published, so each navigate call sets exactly
     * one value.
     */
    private fun modifyRoute(routeInfo: RouteInfo) {
        routes.value = routeInfo
    }


    /**
     * A null requestCode occurs only for the Entry route.
     */
    data class RouteInfo(
        val intent: Intent,
        val requestCode : Int ? = REQUEST_CODE
    )


    /**
     * These are the destinations navigate accepts. The SigningMetadata carried by Overview, Login
     * and Error is nullable and is forwarded unchanged to the activity factories.
     */
    sealed class DirectSigningRoute(){

        data class Overview(val inAppSigningData: SigningMetadata?) : DirectSigningRoute()
        data class Login(var inAppSigningData: SigningMetadata? = null) : DirectSigningRoute()
        object Entry: DirectSigningRoute()
        data class NewLogin(val inAppData: SecondaryLoginEntryData?): DirectSigningRoute()
        data class Error(val data: SigningMetadata?,
                    val type :DirectSigningEntryFragmentUiState.ErrorType): DirectSigningRoute()

    }

}
