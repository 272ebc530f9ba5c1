/*
 * Turns a chosen Route into an intent for the mutation given at construction and posts it as a
 * one-off LiveData event. Each route first records its own analytics action. It then builds either
 * the pre-fill screen intent or the Tikkie app install intent from ToolLauncher.
 */
package util.jd

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItem
import com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui.PreFillTikkieInfoActivity
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.extensions.exhaustive
import util.livedata.SingleEvent
import util.push3.ToolLauncher

class TikkieRouteHandler(
    private val context: Context,
    private val mutation: MutationItem,
    private val constellationPresenter: ToolLauncher,
    private val tealiumAnalytics: Analytics
) {

    private val intentData = SingleEvent<Intent>()

    fun getIntentData(): LiveData<Intent> = intentData

    fun handleRoute(route: TikkieRouteHandler.Route) {
        // The when covers both Route objects; a new Route subclass needs its own branch here.
        val intent = when (route) {
            Route.PreFillRoute -> buildPreFillIntent()
            Route.TikkieAppRoute -> buildTikkieAppIntent()
        }.exhaustive
        intentData.value = intent
    }

    /**
     * Analytics are tracked when the intent is built, before any observer starts it, so a built
     * but unused intent still counts.
     */
    private fun buildPreFillIntent(): Intent {
        trackPreFillOpened()
        return PreFillTikkieInfoActivity.getStartIntent(context, mutation)
    }

    private fun buildTikkieAppIntent(): Intent {
        trackTikkieAppOpened()
        return constellationPresenter.getInstallIntent(ToolItem.TIKKIE_APP)
    }

    private fun trackTikkieAppOpened() = tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.TikkieDownloadEvent())
    private fun trackPreFillOpened() = tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.StartTikkieRequestFromMutationDetailsEvent())

    sealed class Route {
        object PreFillRoute : Route()
        object TikkieAppRoute : Route()
    }
}
