/*
 * Builds the intent that starts the signing basket flow for a change-address request. It takes the
 * signing callback and the first basket item from the request's instructions. It prepares a
 * result-screen intent with success and pending content tied to the process id. That intent
 * becomes the primary intent of a signing header, which also holds finish and cancel intents,
 * texts and analytics data. The caller's finish intent travels inside the result-screen intent.
 */
package util.changeaddress.signing

import android.app.Activity
import android.content.Intent
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressSigningInfo
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.di.SigningResultScope
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation.SigningResultActivity
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningSubmission
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType
import util.enrollment.AnalyticsStateData
import util.logout.LogoutErrorHandler
import util.signing.result.SigningResultInfo
import util.signing2.SigningFlowHeader

/**
 * Needs an Activity for building intents and reading strings and plural resources, and
 * ChangeAddressRouteObserver makes a new builder for each signing route.
 */
class SigningIntentBuilder(private val activity: Activity) {
    fun buildChangeAddressSigningIntent(data: ChangeAddressSigningInfo, finishIntent: Intent): Intent {
        val signingInstructions = data.signingBasketItemsInstructions

        // The callback serves both as the signing method passed to the flow and as the source of
        // the device id shown as body text.
        val signingMethod = signingInstructions.callback
        // run gives unqualified access to processId on data, and the block's last expression, the
        // result-screen intent, becomes the value.
        val warningConfirmationIntent = data.run {
            val resultInfo = SigningResultInfo(
                scope = SigningResultScope.CHANGE_ADDRESS,
                processSigningId = processId,
                successContent = SigningResultInfo.SigningResultContent(
                    lottieResId = R.raw.feedback_success,
                    titleResId = R.string.profile_label_changeAddressSuccessTitle,
                    bodyResId = R.string.profile_label_changeAddressSuccessBody,
                    notificationTitle = R.string.profile_label_changeAddressInfoCardTitle,
                    notificationBody = R.string.profile_label_changeAddressInfoCardBody
                ),
                inProgressContent = SigningResultInfo.SigningResultContent(
                    lottieResId = R.raw.feedback_alert,
                    titleResId = R.string.profile_label_changeAddressPendingTitle,
                    bodyResId = R.string.profile_label_changeAddressPendingBody,
                    notificationTitle = R.string.profile_label_changeAddressInfoCardTitle,
                    notificationBody = R.string.profile_label_changeAddressInfoCardBody
                ),
            )
            // finishIntent is handed to the result screen here, not to the signing flow itself.
            SigningResultActivity.createIntent(activity, finishIntent, resultInfo)
        }

        val headerBuilder = SigningFlowHeader.Builder()
            .setPrimaryIntent(warningConfirmationIntent)
            .setSecondaryIntent(SigningBasketFlowActivity.getFinishIntent(activity))
            .setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(activity))
            .setHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
            .setButtonText(activity.getString(R.string.tasklist_dialog_signingSomeFailed))
            .setMessage(activity.resources.getQuantityString(R.plurals.tasklist_dialog_signingFailed, 1))
            .setTertiaryAction(
                AnalyticsStateData(
                    AnalyticsStateCase.SETTINGS_CHANGE_ADDRESS_SIGN,
                    AnalyticsEvents.SettingsEvents.SettingsViewGroup.ChangeAddressSignEvent(),
                    null
                )
            )
            .setCancelAction(
                AnalyticsStateData(
                    AnalyticsStateCase.SETTINGS_CHANGE_ADDRESS_SIGN,
                    AnalyticsEvents.SettingsEvents.SettingsViewGroup.ChangeAddressSignEvent(),
                    null
                )
            )
            .setBodyText(signingMethod.deviceId)
            .setFooterText(activity.getString(R.string.profile_title_addressSign))
            .setDismissible(false)
            .setSigningHandler(LogoutErrorHandler())
        // Only the first basket item is submitted, and an empty items list throws
        // IndexOutOfBoundsException here.
        val signingSubmission = signingInstructions.items.let { SigningSubmission(it[0]) }
        return SigningBasketFlowActivity.getStartIntent(activity, signingMethod, headerBuilder.build(), signingSubmission)
    }

}
