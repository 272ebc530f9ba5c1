/*
 * Turns a Tikkie request into an intent and records the navigation in both analytics trackers. The
 * intent depends on the tool status: a tikkie URI when the app is installed, the install intent
 * when it is not, and null for any other status. The result is posted to intents for the fragment
 * to observe.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui

import android.content.Intent
import android.net.Uri
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItem
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItemStatus
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.extensions.toUri
import util.livedata.SingleEvent
import util.push3.ToolLauncher
import util.tikkie.request.TikkieRequestInfo
import util.tracker.StateTracker
import kotlin.math.abs

internal class TikkieAppLauncher(
    private val constellationPresenter: ToolLauncher,
    private val analyticsManager: StateTracker,
    private val tealiumAnalytics: Analytics
) {
    internal val intents: SingleEvent<Intent> = SingleEvent()

    fun launch(requestInfo: TikkieRequestInfo) {
        intents.value = buildTikkieIntent(requestInfo)
        trackNavigation()
    }

    private fun buildTikkieIntent(requestInfo: TikkieRequestInfo): Intent? =
        when (constellationPresenter.getStatus(ToolItem.TIKKIE_APP)) {
            ToolItemStatus.INSTALLED ->
                with(requestInfo) {
                    // The absolute value turns a negative amount into a positive one, e.g. -1250
                    // cents is sent as 1250.
                    Intent(
                        Intent.ACTION_VIEW,
                        buildTikkieUri(amount?.let { abs(it.getCents()) }, numberOfRecipients, description)
                    )
                }
            ToolItemStatus.NOT_INSTALLED ->
                constellationPresenter.getInstallIntent(ToolItem.TIKKIE_APP)
            else -> null
        }

    /**
     * Fills the format, e.g. 1250 cents, 3 persons and description Dinner out give
     * totalAmountInCents=1250&numberOfPersons=3&description=Dinner out, since spaces are left
     * unencoded.
     */
    private fun buildTikkieUri(
        amountInCents: Long?,
        numberOfPersons: Int?,
        description: String?
    ): Uri =
        String.format(
            TIKKIE_REQUEST_URI_FORMAT,
            amountInCents,
            numberOfPersons,
            Uri.encode(description, " ")
        ).toUri()

    /**
     * Runs after the intent is posted, whether or not one was built.
     */
    private fun trackNavigation() {
        analyticsManager.trackAction(
            AnalyticsActionCase.PRE_FILL_TIKKIE_NAVIGATE_BUTTON_ACTION.key,
            null
        )
        tealiumAnalytics.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.OpenTikkieAppWithTransactionDataEvent()
        )
    }

    companion object {
        private const val TIKKIE_REQUEST_URI_FORMAT =
            "tikkie://payment_request?clientId=MB&totalAmountInCents=%d&numberOfPersons=%d&description=%s"
    }
}
