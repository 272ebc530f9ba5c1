package util.faq2

import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.QuickActionType
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.ab_test.QuickActionsAbTestVariant
import com.eldevex.framework.error.exception.ServerDataException
import util.faq.FaqDataModel
import util.faq.FaqItem

/**
 * Analytics hooks for the help and FAQ screens. Callers report user actions here, and each
 * implementation chooses which event gets recorded.
 */
interface FaqTracker {
    fun trackHelpOverviewViewed()

    fun trackQuickActionTapped(quickActionType: QuickActionType, quickActionsTestVariant: QuickActionsAbTestVariant)

    fun trackHelpTopicTapped(category: FaqDataModel.FaqCategory)

    fun trackFaqRated(faq: FaqItem)

    fun trackFaqHelpful(faq: FaqItem)

    fun trackFaqNotHelpful(faq: FaqItem)

    fun trackFaqDetailTapped(faq: FaqItem)

    fun trackFaqLinkTapped(faq: FaqItem)

    fun trackFaqShared(faq: FaqItem)

    fun trackHelpClosed()

    fun trackHelpBackPressed()

    fun trackFaqAnswer(faq: FaqItem)

    fun trackSearchOpened()

    /**
     * withHistory only changes the recorded value. In FaqAnalyticsTracker, true adds "with_badge".
     */
    fun trackHelpBadgeSeen(withHistory: Boolean)

    fun trackHelpBadgeShown(withHistory: Boolean)

    fun trackHelpBadgeCleared(withHistory: Boolean)

    fun trackSubjectsSelected(subjectTitles: List<String>, nodeIndices: List<Int>)

    fun trackSubjectsSearched(subjectTitles: List<String>, nodeIndices: List<Int>)

    /**
     * Reports a server data failure; this is separate from the analytics events above.
     */
    fun recordException(cafException: ServerDataException)
}
