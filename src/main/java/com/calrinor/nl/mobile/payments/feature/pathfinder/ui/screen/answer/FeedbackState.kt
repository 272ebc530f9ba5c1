package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer

import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings

/**
 * Only Success carries data, pairing the instant answer with its feedback feature; Failed and
 * Loading hold none.
 */
sealed class FeedbackState {
    object Failed : FeedbackState()
    object Loading : FeedbackState()
    data class Success(val instantAnswer: PathfinderUiItem.InstantAnswerUi, val feedbackFeature: FeedbackSettings.Feature) : FeedbackState()
}
