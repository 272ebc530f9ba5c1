/*
 * Builds a signing basket flow intent from signing items and publishes it on a public event holder
 * instead of returning it. The caller passes the context on each call. The header pairs both
 * buttons with the same finish intent and both callbacks with the same analytics action.
 */
package util.changeaddress.viewmodel

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningSubmission
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import util.enrollment.AnalyticsActionData
import util.livedata.SingleEvent
import util.logout.LogoutErrorHandler
import util.signing2.SigningFlowHeader

/**
 * Builds the signing basket start intent for the first signing item
 * and publishes it on [intents].
 */

class SigningBasketLauncher {

    /**
     * Public and written on every startSigningBasket call, so observers receive the start intent
     * from here.
     */
    val intents = SingleEvent<Intent>()

    /**
     * The callback of the signing items supplies the device registration and the header body text
     * (its deviceId).
     */
    fun startSigningBasket(context: Context, signingBasketItemsInstructions: SigningItems ) {

        val deviceRegistration = signingBasketItemsInstructions.callback

        val dismissIntent = SigningBasketFlowActivity.getFinishIntent(context)
        // Unlike the reissue signing header, the primary and secondary intents here are the same
        // finish intent. The cancel-signing intent is the fallback, and the dialog cannot be
        // dismissed.
        val header = SigningFlowHeader.Builder()
            .setPrimaryIntent(dismissIntent)
            .setSecondaryIntent(dismissIntent)
            .setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(context))
            .setHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
            .setButtonText(context.getString(R.string.tasklist_dialog_signingSomeFailed))
            .setMessage(context.resources.getQuantityString(R.plurals.tasklist_dialog_signingFailed, 1))
            .setSecondaryCallback(AnalyticsActionData(AnalyticsActionCase.SETTINGS_UNBLOCK_SOFT_TOKEN_SIGNING, null, null))
            .setPrimaryCallback(AnalyticsActionData(AnalyticsActionCase.SETTINGS_UNBLOCK_SOFT_TOKEN_SIGNING, null, null))
            .setBodyText(deviceRegistration.deviceId)
            .setFooterText(context.getString(R.string.profile_label_signingtitle))
            .setDismissible(false)
            .setSigningHandler(LogoutErrorHandler())
            .build()

        // Requires at least one item, and only the first is submitted.
        val signingSubmission = SigningSubmission(signingBasketItemsInstructions.getItems()[0])

        intents.setValue(SigningBasketFlowActivity.getStartIntent(context,
                                                  deviceRegistration,
                                                  header,
                                                  signingSubmission))



    }

}
