/*
 * One-shot signals the rating screen acts on: ask the question, or thank.
 */
package util.feedbackpresenter

import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.Rating

sealed class RatingUiEvent {
    data class ShowQuestion(val rating: Rating) : RatingUiEvent()
    object ThankYou : RatingUiEvent()
}
