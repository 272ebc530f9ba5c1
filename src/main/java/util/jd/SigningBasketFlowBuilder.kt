/*
 * Builds the start intent for SigningBasketFlowActivity for a single payment and publishes it as a
 * one-off LiveData event. launch() builds the intent with the Context given at construction and
 * posts it. Nothing here starts the activity; it only posts the intent for observers of
 * getIntentData().
 */
package util.jd

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.SigningRequest
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType
import util.callback2.SignItemContractData
import util.enrollment.AnalyticsActionData
import util.livedata.SingleEvent
import util.logout.LogoutErrorHandler
import util.payments.SigningData
import util.signing2.SigningFlowHeader
import util.signing2.SigningFlowStep

class SigningBasketFlowBuilder(private val from: Context) {

    /**
     * SingleEvent holding the latest built intent; only launch() writes it.
     */
    private val intentData = SingleEvent<Intent>()

    fun getIntentData(): LiveData<Intent> = intentData

    fun launch(signingData: SigningData) {
        intentData.value = buildIntent(from, signingData)
    }

    private fun buildIntent(context: Context, signingData: SigningData): Intent {
        val finishIntent = SigningBasketFlowActivity.getFinishIntent(context)
        val cancelSigningIntent = SigningBasketFlowActivity.getCancelSigningIntent(context)
        // The header sends the primary action to the activity's finish intent and both the
        // fallback and secondary actions to its cancel intent. The flow cannot be cancelled and
        // requires authentication but no PIN or confirmation. It shows the signing method's
        // deviceId as body text.
        val header = SigningFlowHeader.Builder()
            .setPrimaryIntent(finishIntent)
            .setFallbackIntent(cancelSigningIntent)
            .setSecondaryIntent(cancelSigningIntent)
            .setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
            .setCancellable(false)
            .setTitle(context.getString(R.string.accounts_dialog_refundRequested))
            .setSubtitle(context.getString(R.string.payment_dialog_cancellationSentToTaskList))
            .setFooterText(context.getString(R.string.accounts_dialog_refundRequested))
            .setBodyText(signingData.signingMethod.deviceId)
            .setAuthenticationRequired(true)
            .setPinRequired(false)
            .setConfirmationRequired(false)
            .setErrorText(context.getString(R.string.payment_dialog_titleQuitWarning))
            .setShowDetails(true)
            .setSigningHandler(LogoutErrorHandler())
            .setEdentifierMessage(context.getString(R.string.core_label_getEdentifierPaymentsMessage))
            .setSuccessCallback(AnalyticsActionData(AnalyticsActionCase.PAYMENT_GIC_SUCCESS, null, null))
            .build()
        // Exactly one sign item is sent: the payment's contract, with null and false for the other
        // two arguments.
        val signItems = ArrayList<SignItemContractData>()
        SignItemContractData(signingData.paymentData.contract, null, false).let(signItems::add)
        val signingRequest: SigningFlowStep = SigningRequest(
            signingData.paymentData,
            signItems,
            signingData.id
        )
        // Signing method, header and request are all handed to the activity through its start
        // intent.
        return SigningBasketFlowActivity.getStartIntent(
            context,
            signingData.signingMethod,
            header,
            signingRequest
        )
    }

    companion object
}
