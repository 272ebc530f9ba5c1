package com.calrinor.nl.mobile.payments.modules.personaldetails.email.ui

import android.content.Context
import android.content.Intent

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.di.SigningResultScope
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation.SigningResultActivity
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningSubmission
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType

import util.logout.LogoutErrorHandler
import util.signing2.SigningFlowHeader
import util.changeemail.ChangeEmailSigningInfo
import util.signing.result.SigningResultInfo

/**
 * Builds the intent that starts the signing basket flow for an email change, including its success
 * and pending result screens.
 */
internal class ChangeEmailIntentBuilder {

    fun buildIntent(context: Context, signingInfo: ChangeEmailSigningInfo, closeIntent: Intent): Intent {
        val credentialsInfo = signingInfo.signingBasketItemsInstructions
        val method = credentialsInfo.callback
        val processId = signingInfo.processId

        // The feedback_success content is passed first and the feedback_alert content second.
        val signingResultInfo = SigningResultInfo(
            SigningResultScope.CHANGE_EMAIL,
            processId,
            SigningResultInfo.ResultContent(
                R.raw.feedback_success,
                R.string.profile_label_changeEmailaddressSuccessTitle,
                R.string.profile_label_changeEmailaddressSuccessBody
            ),
            SigningResultInfo.ResultContent(
                R.raw.feedback_alert,
                R.string.profile_label_changeEmailaddressPendingTitle,
                R.string.profile_label_changeEmailaddressPendingBody
            )
        )

        val signingResultIntent = SigningResultActivity.createIntent(context, closeIntent, signingResultInfo)
        val finishIntent = SigningBasketFlowActivity.getFinishIntent(context)

        // The signing result screen is primary, the flow finish is secondary, and cancel signing
        // is the fallback.
        val headerBuilder = SigningFlowHeader.Builder()
            .setPrimaryIntent(signingResultIntent)
            .setSecondaryIntent(finishIntent)
            .setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(context))
            .setHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
            .setButtonText(context.getString(R.string.tasklist_dialog_signingSomeFailed))
            .setMessage(context.resources.getQuantityString(R.plurals.tasklist_dialog_signingFailed, 1))

        val data = headerBuilder
            .setBodyText(method.deviceId)
            .setFooterText(context.getString(R.string.profile_title_emailSign))
            .setDismissible(false)
            .setPrimaryAction(LogoutErrorHandler())
            .build()
        // Only the first basket item is submitted, and an empty list throws
        // IndexOutOfBoundsException.
        val flowAction = SigningSubmission(credentialsInfo.signingBasketItems[0])

        return SigningBasketFlowActivity.getStartIntent(context, method, data, flowAction)
    }
}
