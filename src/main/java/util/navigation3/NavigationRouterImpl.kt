/*
 * Turns each NavigationAction into an Intent built from the context given at construction and
 * publishes it through routes, wrapped in NextRoute.NextRouteInfo. navigate picks one of four
 * intent builders, each delegating to static helpers of the QR flow or device-binding activities;
 * the router keeps no state beyond the event holder.
 */
package util.navigation3

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVEntryActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeReaderActivity
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.NavigationAction
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess
import util.extensions.identity
import util.livedata.SingleEvent

class NavigationRouterImpl(private val from: Context) : NavigationRouter {

    private val routesEvent = SingleEvent<NextRoute>()

    override val routes: LiveData<NextRoute>
        get() = routesEvent

    override fun navigate(navigationAction: NavigationAction) {
        // The when is passed as a value, so it must be exhaustive: any new NavigationAction value
        // needs its own branch before this compiles.
        routesEvent.value = identity(when (navigationAction) {
            NavigationAction.TO_ADD_PROFILE_SCREEN -> createAddProfileIntent().let { NextRoute.NextRouteInfo(it) }
            NavigationAction.FINISH_CURRENT -> getGoToPreviousIntent().let { NextRoute.NextRouteInfo(it) }
            NavigationAction.TO_LAUNCHER_SCREEN -> getLauncherScreenIntent().let { NextRoute.NextRouteInfo(it) }
            NavigationAction.TO_QR_SCANNING_SCREEN -> getQrScanningIntent().let { NextRoute.NextRouteInfo(it) }
        })
    }

    fun createAddProfileIntent() = DeviceBindingIdnVEntryActivity.getDefaultIDnVStartFlowIntent().createIntent(from)

    fun getLauncherScreenIntent() = QrCodeFlowActivity.getFinishIntentAndGoToLoginPage(from, null)

    /**
     * The QR reader's start intent for the overview scan process is built first and handed to the
     * QR flow intent builder.
     */
    fun getQrScanningIntent() = QrCodeFlowActivity.getStartIntent(
        from,
        QrCodeReaderActivity.getStartIntent(from, QrScanProcess.OVERVIEW_QR_CODE_SCAN)
    )

    /**
     * from must be a FragmentActivity here; any other Context makes the cast throw
     * ClassCastException when FINISH_CURRENT is routed.
     */
    fun getGoToPreviousIntent() = QrCodeFlowActivity.getIntentToFinishQrFlow(
        from as FragmentActivity,
        QrCodeReaderActivity.getStartIntentClearTask(from),
        null
    )

    sealed class NextRoute {
        data class NextRouteInfo(val intent: Intent) : NextRoute()
    }
}
