/*
 * Contract for reporting which feedback feature was shown, the rating chosen, and a rating sent
 * with an optional comment.
 */
package util.feedbackrepository

import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.Rating

interface FeedbackAnalytics {
    fun trackFeature(feature: FeedbackSettings.Feature)
    fun trackRating(feature: FeedbackSettings.Feature, rating: Rating)
    fun trackRatingWithComment(feature: FeedbackSettings.Feature, rating: Rating, comment: String?)
}
