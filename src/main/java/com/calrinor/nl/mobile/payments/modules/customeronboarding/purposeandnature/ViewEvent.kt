/*
 * Lists every route the purpose-and-nature screens can request. Each subclass carries exactly the
 * data its navigation needs, such as the onboarding domain, a dialog tag or an error code.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature

import android.content.Context
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import util.on.ErrorCode

sealed class ViewEvent {
    object ContinueRoute : ViewEvent()

    object BackRoute : ViewEvent()

    object FinishRoute : ViewEvent()

    data class DoneQuestioning(val onboardingDataDomain: OnboardingDataDomain) : ViewEvent()

    data class Cancel(
        val tag: String,
        val onboardingDataDomain: OnboardingDataDomain
    ) : ViewEvent()

    data class ExpatQuestion(
        val onboardingDataDomain: OnboardingDataDomain
    ) : ViewEvent()

    /**
     * `bundle` is merged into the answer-selection extras after `questionId`, so its keys win on
     * any clash.
     */
    data class AnswersSelection(
        val questionId: String,
        val bundle: Bundle
    ) : ViewEvent()

    data class ErrorAction(
        val context: Context,
        val error: ErrorCode,
        val onboardingDataDomain: OnboardingDataDomain
    ) : ViewEvent()
}
