/*
 * Builds the intent that opens the signing-basket flow for a phone-number change. The signing info
 * supplies the basket instructions, their callback and the process id. A result screen intent,
 * which finishes to the caller's close intent, becomes the header's primary intent. The finish and
 * cancel intents of the signing-basket activity become the secondary and fallback intents.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui

import android.content.Context
import android.content.Intent

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.di.SigningResultScope
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation.SigningResultActivity
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningSubmission
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType

import util.logout.LogoutErrorHandler
import util.phonemodels.ChangePhoneNumbersSigningInfo
import util.signing.result.SigningResultInfo
import util.signing2.SigningFlowHeader

class ChangePhoneNumberSigningNavigator {

    fun createSigningIntent(
        context: Context,
        closeIntent: Intent,
        signingInfo: ChangePhoneNumbersSigningInfo
    ): Intent {
        // The instructions provide both the callback passed to the signing flow and the basket
        // items, of which at least one must exist.
        val instructions = signingInfo.signingBasketItemsInstructions
        val callback = instructions.callback
        val processId = signingInfo.processId

        // Ties the result screen to the CHANGE_PHONE scope and this process id, with separate
        // success and in-progress content.
        val resultInfo = SigningResultInfo(
            scope = SigningResultScope.CHANGE_PHONE,
            processSigningId = processId,
            successContent = SigningResultInfo.SigningResultContent(
                lottieResId = R.raw.feedback_success,
                titleResId = R.string.personalData_phoneNumber_confirmation_success_title,
                bodyResId = R.string.personalData_phoneNumber_confirmation_success_subtitle
            ),
            inProgressContent = SigningResultInfo.SigningResultContent(
                lottieResId = R.raw.feedback_error,
                titleResId = R.string.personalData_approval_confirmation_error_title,
                bodyResId = R.string.personalData_phoneNumber_confirmation_error_subtitle
            )
        )

        // Finishing the result screen leads to closeIntent, so the caller decides where the user
        // lands after signing.
        val resultNavigationIntent = SigningResultActivity.createIntent(
            context = context,
            finishIntent = closeIntent,
            info = resultInfo
        )
        // The header shows a detailed header bar with the phone-number confirmation footer and
        // uses a LogoutErrorHandler for signing errors.
        val resultSigningHeader = SigningFlowHeader.Builder()
            .setPrimaryIntent(resultNavigationIntent)
            .setSecondaryIntent(SigningBasketFlowActivity.getFinishIntent(context))
            .setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(context))
            .setHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
            .setFooterText(context.getString(R.string.personalData_phoneNumber_confirmation_header))
            .setSigningHandler(LogoutErrorHandler())
            .build()

        // Only the first basket item is submitted for signing
        val submission = SigningSubmission(instructions.items[0])
        // The callback, header and single-item submission together form the start intent for the
        // signing-basket activity.
        return SigningBasketFlowActivity.getStartIntent(context, callback, resultSigningHeader, submission)
    }
}
