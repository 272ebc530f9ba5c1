package util.faq2

import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.QuickActionType
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.ab_test.QuickActionsAbTestVariant
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Chat
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm
import com.calrinor.nl.mobile.payments.shared.analytics.withLabel
import com.calrinor.nl.mobile.payments.shared.analytics.withParameters
import com.calrinor.nl.mobile.payments.shared.analytics.withValue
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eldevex.framework.error.exception.ServerDataException
import util.faq.FaqDataModel
import util.faq.Faq
import util.help.HelpCategory
import util.pathfinder.repository.SubjectSearchTracker

/**
 * Maps each FaqTracker call onto exactly one event. Action events go through trackImmediately and
 * view events through track. Per-FAQ events carry faq.tag as their value so they can be grouped
 * per FAQ.
 */
class FaqAnalyticsTracker(private val analytics: Analytics) : FaqTracker {

    override fun trackHelpOverviewViewed() {
        analytics.track(Comm.CommViews.HelpView())
    }

    override fun trackQuickActionTapped(quickActionType: QuickActionType, quickActionsTestVariant: QuickActionsAbTestVariant) {
        // The experiment key is fixed and only the variant name varies, so every variant reports
        // under one experiment. Parameters are attached first, then the quick action enum name
        // becomes the event value.
        val map = mapOf(
            "experiment_variant" to "kmd_ab_quick_actions",
            "variant_name" to quickActionsTestVariant.name,
        )
        analytics.trackImmediately(
            withValue(
                withParameters(
                    Comm.CommActions.HelpQuickAction(),
                    map,
                ),
                quickActionType.name,
            ),
        )
    }

    override fun trackHelpTopicTapped(category: FaqDataModel.FaqCategory) {
        analytics.trackImmediately(
            withValue(
                Comm.CommActions.HelpTopic(),
                category.key,
            ),
        )
    }

    override fun trackFaqRated(faq: Faq) {
        analytics.trackImmediately(
            withValue(
                Comm.CommActions.HelpTopicFaq(),
                faq.tag,
            ),
        )
    }

    override fun trackFaqHelpful(faq: Faq) {
        analytics.trackImmediately(
            withValue(
                Comm.CommActions.HelpFaqAnswerPositive(),
                faq.tag,
            ),
        )
    }

    override fun trackFaqNotHelpful(faq: Faq) {
        analytics.trackImmediately(
            withValue(
                Comm.CommActions.HelpFaqAnswerNegative(),
                faq.tag,
            ),
        )
    }

    /**
     * Detail and link taps carry the tag as both value and label. The other FAQ events set only
     * the value.
     */
    override fun trackFaqDetailTapped(faq: Faq) {
        analytics.trackImmediately(
            withLabel(
                withValue(
                    Comm.CommActions.HelpFaqChat(),
                    faq.tag,
                ),
                faq.tag,
            ),
        )
    }

    override fun trackFaqLinkTapped(faq: Faq) {
        analytics.trackImmediately(
            withLabel(
                withValue(
                    Comm.CommActions.HelpFaqContactUs(),
                    faq.tag,
                ),
                faq.tag,
            ),
        )
    }

    override fun trackFaqShared(faq: Faq) {
        analytics.trackImmediately(
            withValue(
                Comm.CommActions.HelpFaqAnswer(),
                faq.tag,
            ),
        )
    }

    override fun trackHelpClosed() {
        analytics.track(Comm.CommViews.HelpErrorView())
    }

    override fun trackHelpBackPressed() {
        analytics.track(Chat.ChatViewEvents.ButtonVisibleActiveChatEvent())
    }

    override fun trackFaqAnswer(faq: Faq) {
        analytics.track(withValue(Comm.CommViews.HelpFaqView(), faq.tag))
    }

    override fun trackSearchOpened() {
        analytics.trackImmediately(Comm.CommActions.HelpContactUs())
    }

    /**
     * A new SubjectSearchTracker is built on each call. Selections are filed under FaqCategory
     * through trackCategory, and searches under HelpPage through trackPage.
     */
    override fun trackSubjectsSelected(subjectTitles: List<String>, nodeIndices: List<Int>) {
        return SubjectSearchTracker(analytics, HelpCategory.FaqCategory).trackCategory(subjectTitles, nodeIndices)
    }

    override fun trackSubjectsSearched(subjectTitles: List<String>, nodeIndices: List<Int>) {
        return SubjectSearchTracker(analytics, HelpCategory.HelpPage).trackPage(subjectTitles, nodeIndices)
    }

    /**
     * With history the event value is "with_badge". Without it no value is set here, so the two
     * cases differ only by whether a value is present.
     */
    override fun trackHelpBadgeSeen(withHistory: Boolean) {
        analytics.trackImmediately(
            if (withHistory) {
                withValue(Chat.ChatActionEvents.EntryHelpActiveChatEvent(), "with_badge")
            } else {
                Chat.ChatActionEvents.EntryHelpActiveChatEvent()
            },
        )
    }

    override fun trackHelpBadgeShown(withHistory: Boolean) {
        analytics.trackImmediately(
            if (withHistory) {
                withValue(Chat.ChatActionEvents.EntryHelpEvent(), "with_badge")
            } else {
                Chat.ChatActionEvents.EntryHelpEvent()
            },
        )
    }

    override fun trackHelpBadgeCleared(withHistory: Boolean) {
        analytics.track(
            if (withHistory) {
                withValue(Chat.ChatViewEvents.ButtonVisibleEvent(), "with_badge")
            } else {
                Chat.ChatViewEvents.ButtonVisibleEvent()
            },
        )
    }

    /**
     * Goes straight to Crashlytics rather than through analytics, so it never appears as a tracked
     * event.
     */
    override fun recordException(cafException: ServerDataException) {
        FirebaseCrashlytics.getInstance().recordException(cafException)
    }
}
