/*
 * Turns help-screen and FAQ interactions into analytics events, and reports server data errors to
 * Crashlytics. Each method builds one event and passes it to the injected Analytics, through
 * either trackScreenView or trackScreenAction. AnalyticsEventFactory.create attaches a "value"
 * parameter, and withLabel adds a label on top of that. Subject selection and search are handed to
 * a SubjectSearchTracker built fresh for each call. The only state is the analytics reference, so
 * the methods can be called in any order.
 */
package util.faq2

import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.QuickActionType
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.ab_test.QuickActionsAbTestVariant
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ChatEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eldevex.framework.error.exception.ServerDataException
import util.faq.FaqDataModel
import util.faq.Faq
import util.help.HelpCategory
import util.pathfinder.repository.SubjectSearchTracker

class FaqAnalyticsTracker(private val analytics: Analytics) : FaqTracker {

    override fun trackHelpOverviewViewed() {
        analytics.trackScreenView(Comm.CommViews.HelpView())
    }

    override fun trackQuickActionTapped(quickActionType: QuickActionType, quickActionsTestVariant: QuickActionsAbTestVariant) {
        // The experiment key is fixed, and only the variant's enum name changes between users.
        val map = mapOf(
            "experiment_variant" to "kmd_ab_quick_actions",
            "variant_name" to quickActionsTestVariant.name,
        )
        // The inner create attaches the experiment map and the outer create adds "value" as the
        // tapped quick action's enum name, so one event carries experiment_variant, variant_name
        // and value together.
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEventFactory.create(
                    Comm.CommActions.HelpQuickAction(),
                    map,
                ),
                "value", quickActionType.name,
            ),
        )
    }

    override fun trackHelpTopicTapped(category: FaqDataModel.FaqCategory) {
        // The category key, not a display title, becomes the "value", so renaming a category's
        // text leaves the reported value unchanged.
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                Comm.CommActions.HelpTopic(),
                "value", category.key,
            ),
        )
    }

    override fun trackFaqRated(faq: Faq) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                Comm.CommActions.HelpTopicFaq(),
                "value", faq.tag,
            ),
        )
    }

    override fun trackFaqHelpful(faq: Faq) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                Comm.CommActions.HelpFaqAnswerPositive(),
                "value", faq.tag,
            ),
        )
    }

    override fun trackFaqNotHelpful(faq: Faq) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                Comm.CommActions.HelpFaqAnswerNegative(),
                "value", faq.tag,
            ),
        )
    }

    override fun trackFaqDetailTapped(faq: Faq) {
        // The FAQ tag is sent twice, as the "value" parameter and as the event label.
        analytics.trackScreenAction(
            AnalyticsEventFactory.withLabel(
                AnalyticsEventFactory.create(
                    Comm.CommActions.HelpFaqChat(),
                    "value", faq.tag,
                ),
                faq.tag,
            ),
        )
    }

    override fun trackFaqLinkTapped(faq: Faq) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.withLabel(
                AnalyticsEventFactory.create(
                    Comm.CommActions.HelpFaqContactUs(),
                    "value", faq.tag,
                ),
                faq.tag,
            ),
        )
    }

    override fun trackFaqShared(faq: Faq) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                Comm.CommActions.HelpFaqAnswer(),
                "value", faq.tag,
            ),
        )
    }

    override fun trackHelpClosed() {
        analytics.trackScreenView(Comm.CommViews.HelpErrorView())
    }

    override fun trackHelpBackPressed() {
        analytics.trackScreenView(ChatEvents.ChatViewEvents.ButtonVisibleActiveChatEvent())
    }

    override fun trackFaqAnswer(faq: Faq) {
        analytics.trackScreenView(AnalyticsEventFactory.create(Comm.CommViews.HelpFaqAnswerView(), "value", faq.tag))
    }

    override fun trackSearchOpened() {
        analytics.trackScreenAction(Comm.CommActions.HelpContactUs())
    }

    override fun trackSubjectsSelected(subjectTitles: List<String>, nodeIndices: List<Int>) {
        // A new SubjectSearchTracker is made per call and keyed to HelpCategory.FaqCategory; only
        // its trackCategory method is used here, while the search variant below uses HelpPage and
        // trackPage.
        return SubjectSearchTracker(analytics, HelpCategory.FaqCategory).trackCategory(subjectTitles, nodeIndices)
    }

    override fun trackSubjectsSearched(subjectTitles: List<String>, nodeIndices: List<Int>) {
        return SubjectSearchTracker(analytics, HelpCategory.HelpPage).trackPage(subjectTitles, nodeIndices)
    }

    override fun trackHelpBadgeSeen(withHistory: Boolean) {
        // With history, the event gets "value" = "with_badge"; without it, the bare event is sent
        // with no value parameter.
        analytics.trackScreenAction(
            if (withHistory) {
                AnalyticsEventFactory.create(ChatEvents.ChatActionEvents.EntryHelpActiveChatEvent(), "value", "with_badge")
            } else {
                ChatEvents.ChatActionEvents.EntryHelpActiveChatEvent()
            },
        )
    }

    override fun trackHelpBadgeShown(withHistory: Boolean) {
        analytics.trackScreenAction(
            if (withHistory) {
                AnalyticsEventFactory.create(ChatEvents.ChatActionEvents.EntryHelpEvent(), "value", "with_badge")
            } else {
                ChatEvents.ChatActionEvents.EntryHelpEvent()
            },
        )
    }

    override fun trackHelpBadgeCleared(withHistory: Boolean) {
        // Unlike the two badge methods above, this one reports a screen view rather than a screen
        // action.
        analytics.trackScreenView(
            if (withHistory) {
                AnalyticsEventFactory.create(ChatEvents.ChatViewEvents.ButtonVisibleEvent(), "value", "with_badge")
            } else {
                ChatEvents.ChatViewEvents.ButtonVisibleEvent()
            },
        )
    }

    override fun recordException(cafException: ServerDataException) {
        // The exception goes to the Crashlytics singleton and not through the injected analytics,
        // so a substituted Analytics in tests will not see it.
        FirebaseCrashlytics.getInstance().recordException(cafException)
    }
}
