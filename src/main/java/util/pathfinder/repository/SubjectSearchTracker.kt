/*
 * Implements HelpDataSource as an analytics sink: each tracking call goes through track, which
 * joins the given titles with commas into the event's "value" parameter, labels the event with the
 * help category and hands it to Analytics.trackScreenAction. trackCategory and trackPage reuse
 * clearSelection and markViewed. lookupLabels stores and looks up nothing; it builds its one-entry
 * map from the same joined path.
 */
package util.pathfinder.repository

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.CommActions
import util.content.HelpDataSource
import util.help.HelpCategory
import util.help.HelpLabel

/**
 * Tracks the pathfinder steps of one help category. Each event carries the titles of the path
 * from the root as its value and the category as its label.
 */
class SubjectSearchTracker(
    private val analytics: Analytics,
    private val helpCategory: HelpCategory,
) : HelpDataSource {

    /**
     * Returns a single entry keyed by label.toString(); e.g. titles [Cards, Lost card] give the
     * value "Cards,Lost card".
     */
    override fun lookupLabels(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>, label: HelpLabel): Map<String, String> =
        mapOf(label.toString() to path(tcmIds))

    /**
     * clearSelection, markViewed and markHidden all send the same Pathfinder action, so analytics
     * cannot tell these three calls apart.
     */
    override fun clearSelection(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>) = track(CommActions.Pathfinder(), tcmIds)

    override fun markViewed(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>) = track(CommActions.Pathfinder(), tcmIds)

    override fun markHidden(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>) = track(CommActions.Pathfinder(), tcmIds)

    override fun trackCallClick(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>) = track(CommActions.PathfinderAnswerCall(), tcmIds)

    override fun trackChatClick(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>) = track(CommActions.PathfinderAnswerChat(), tcmIds)

    override fun trackPrimaryCallToActionClick(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>) = track(CommActions.PathfinderAnswerCta(), tcmIds)

    override fun trackSecondaryCallToActionClick(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>) =
        track(CommActions.PathfinderAnswerCtaSecondary(), tcmIds)

    /** A subject picked from the category's list. */
    fun trackCategory(subjectTitles: List<String>, nodeIndices: List<Int>) = clearSelection(subjectTitles, nodeIndices)

    /** A subject reached through search. */
    fun trackPage(subjectTitles: List<String>, nodeIndices: List<Int>) = markViewed(subjectTitles, nodeIndices)

    /**
     * Builds the event with the joined path as "value", then wraps it with the category label; an
     * empty titles list sends an empty string as value.
     */
    private fun track(event: AnalyticsEvent, titles: List<String>) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.withLabel(AnalyticsEventFactory.create(event, "value", path(titles)), helpCategory.toString())
        )
    }

    /**
     * Titles are joined without escaping, so a title that itself contains a comma reads the same
     * as two titles in the joined value.
     */
    private fun path(titles: List<String>) = titles.joinToString(",")
}
