/*
 * Reports feedback screen views and answers to Analytics. Each method builds an event and tags it
 * with the feature name and that feature's extra parameters. Where given, it also adds the rating
 * and the comment. The view is sent as a screen view, and both answers are sent as screen actions.
 */
package util.feedbackanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.withParameter
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.withParameters
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.Rating
import util.feedbackrepository.FeedbackAnalytics

internal class AnalyticsFeedbackTracker(private val analytics: Analytics) : FeedbackAnalytics {
    /**
     * Carries only the feature parameters, with no rating or comment.
     */
    override fun trackFeature(feature: FeedbackSettings.Feature) {
        analytics.trackScreenView(
            AnalyticsEvents.Comm.CommViews.FeedbackView2()
                .withFeature(feature)
        )
    }

    override fun trackRating(feature: FeedbackSettings.Feature, rating: Rating) {
        analytics.trackScreenAction(
            AnalyticsEvents.Comm.CommActions.FeedbackAnswer()
                .withFeature(feature)
                .withRating(rating)
        )
    }

    /**
     * The comment is attached first, then the feature and the rating, all on one FeedbackSent
     * event.
     */
    override fun trackRatingWithComment(feature: FeedbackSettings.Feature, rating: Rating, comment: String?) {
        analytics.trackScreenAction(
            AnalyticsEvents.Comm.CommActions.FeedbackSent()
                .withComment(comment)
                .withFeature(feature)
                .withRating(rating)
        )
    }

    /**
     * The feature's additionalAnalytics are added after feature_name, so a feature_name key in
     * them is added last.
     */
    private fun AnalyticsEvent.withFeature(feature: FeedbackSettings.Feature) = this
        .withParameter("feature_name", feature.name)
        .withParameters(feature.additionalAnalytics)

    /**
     * Sends the rating as readable text: value 4 with maximum 5 gives "4 out of 5".
     */
    private fun AnalyticsEvent.withRating(rating: Rating) = this
        .withParameters(mapOf("feedback_sentiment" to "${rating.value} out of ${rating.maximum}"))

    /**
     * A null comment returns the event unchanged, so feedback_given is left out rather than sent
     * empty.
     */
    private fun AnalyticsEvent.withComment(comment: String?) = if (comment != null) this
        .withParameters(mapOf("feedback_given" to comment)) else this
}
