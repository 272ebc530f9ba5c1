/*
 * Declares the contract for help and FAQ tracking, so callers can record help-screen events
 * without depending on a concrete analytics backend. FaqAnalyticsTracker is an implementation that
 * sends each call to Analytics and sends recordException to Crashlytics.
 */
package util.faq2

import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.QuickActionType
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.ab_test.QuickActionsAbTestVariant
import com.eldevex.framework.error.exception.ServerDataException
import util.faq.FaqDataModel
import util.faq.Faq

interface FaqTracker {
    fun trackHelpOverviewViewed()

    fun trackQuickActionTapped(quickActionType: QuickActionType, quickActionsTestVariant: QuickActionsAbTestVariant)

    fun trackHelpTopicTapped(category: FaqDataModel.FaqCategory)

    fun trackFaqRated(faq: Faq)

    fun trackFaqHelpful(faq: Faq)

    fun trackFaqNotHelpful(faq: Faq)

    fun trackFaqDetailTapped(faq: Faq)

    fun trackFaqLinkTapped(faq: Faq)

    fun trackFaqShared(faq: Faq)

    fun trackHelpClosed()

    fun trackHelpBackPressed()

    fun trackFaqAnswer(faq: Faq)

    fun trackSearchOpened()

    fun trackHelpBadgeSeen(withHistory: Boolean)

    fun trackHelpBadgeShown(withHistory: Boolean)

    fun trackHelpBadgeCleared(withHistory: Boolean)

    /**
     * Both subject methods take a list of titles and a list of node indices and pass them on to
     * the tracker.
     */
    fun trackSubjectsSelected(subjectTitles: List<String>, nodeIndices: List<Int>)

    fun trackSubjectsSearched(subjectTitles: List<String>, nodeIndices: List<Int>)

    fun recordException(cafException: ServerDataException)
}
