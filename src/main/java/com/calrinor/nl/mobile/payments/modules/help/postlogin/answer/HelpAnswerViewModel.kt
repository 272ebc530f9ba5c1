/*
 * Keeps the displayed Faq and maps each UI event to exactly one FaqTracker call. Chat availability
 * is delegated to the feature-toggle policy. Tracking in init runs once per ViewModel instance, so
 * a configuration change that keeps the instance does not track the screen again.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.answer

import androidx.lifecycle.ViewModel
import util.chat.usecase.FeatureToggleChatPolicy
import util.faq.Faq
import util.faq2.FaqTracker

class HelpAnswerViewModel(
    val faq: Faq,
    private val helpAnalytics: FaqTracker,
    private val chatButtonEnabledUseCase: FeatureToggleChatPolicy
) : ViewModel() {

    init {
        trackScreenView()
    }

    fun trackScreenView() {
        helpAnalytics.trackFaqHelpful(faq)
    }

    fun isChatButtonEnabled(): Boolean {
        return chatButtonEnabledUseCase.isChatAvailable()
    }

    fun trackPositiveFeedback() {
        helpAnalytics.trackFaqHelpful(faq)
    }

    fun trackNegativeFeedback() {
        helpAnalytics.trackFaqNotHelpful(faq)
    }

    fun trackMoccaClicked() {
        helpAnalytics.trackFaqLinkTapped(faq)
    }

    fun trackChatClicked() {
        helpAnalytics.trackFaqDetailTapped(faq)
    }
}
