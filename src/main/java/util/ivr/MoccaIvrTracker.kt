/*
 * Turns help call flow callbacks into screen views and screen actions on the app's Analytics
 * facade. Some events are labelled with the IVR id, and others with a segment taken from the
 * selected account's lastName. The IVR_DEF start view and onVariantAssigned's view are tagged with
 * the A/B variant, which is resolved once at construction. onIvrStarted is the only callback that
 * catches failures, recording them to Crashlytics. Every other callback lets errors from the
 * account store or analytics reach its caller, and errors passed to onError are not tracked here.
 */
package util.ivr

import com.calrinor.nl.mobile.payments.modules.mocca.abTest.MoccaShowFullListTestVariant
import com.calrinor.nl.mobile.payments.modules.mocca.abTest.MoccaShowFullListVariantProvider
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.google.firebase.crashlytics.FirebaseCrashlytics
import util.manager.AccountStore
import util.extensions.doNothing

class MoccaIvrTracker(
    private val analytics: Analytics,
    private val profilesListManager: AccountStore,
    getMoccaShowFullListTestVariantUseCase: MoccaShowFullListVariantProvider
) : IvrTracker {
    /**
     * Resolved once when the tracker is built, so every event from this instance carries the same
     * variant even if the provider would later return another.
     */
    private val variant = getMoccaShowFullListTestVariantUseCase.resolveVariant()
    override fun onIvrStarted() {
        try {
            // The account's lastName holds the IVR type code here. For example, IVR_DEF with
            // VARIANT_B yields the help-with-banking view tagged with variant_name VARIANT_B, and
            // any unlisted code falls through to the basic view.
            val event = when (profilesListManager.getSelectedAccount().lastName) {
                "IVR_ZAK" -> AnalyticsEvents.Comm.CommViews.HelpMoccaBusinessView()
                "IVR_DEF" ->
                    when (variant) {
                        MoccaShowFullListTestVariant.VARIANT_A ->
                            AnalyticsEvents.Comm.CommViews.HelpMoccaRetailBusinessView()
                        MoccaShowFullListTestVariant.VARIANT_B ->
                            AnalyticsEvents.Comm.CommViews.HelpMoccaHelpWithBankingView()
                    }.appendShowFullListTestVariant()
                "IVR_PRIVATE" -> AnalyticsEvents.Comm.CommViews.HelpMoccaPrivateView()
                else -> AnalyticsEvents.Comm.CommViews.HelpMoccaBasicView()
            }
            analytics.trackScreenView(event)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onFlowStarted() {
        analytics.trackScreenView(AnalyticsEvents.InfoEvents.InfoViews.ContactView())
    }

    override fun onFlowCompleted() {
        analytics.trackScreenAction(AnalyticsEvents.Comm.CommActions.HelpMoccaHelpWithBanking())
    }

    /**
     * Always tracks the help-with-banking view whatever variant holds, and only the attached
     * variant_name differs between variants.
     */
    override fun onVariantAssigned() {
        analytics.trackScreenView(AnalyticsEvents.Comm.CommViews.HelpMoccaHelpWithBankingView()
            .appendShowFullListTestVariant())
    }

    override fun onFlowCancelled() {
        analytics.trackScreenAction(AnalyticsEvents.Comm.CommActions.HelpMoccaTabbarBusiness())
    }

    override fun onDialogStarted(ivrId: String) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.withLabel(
                AnalyticsEvents.Comm.CommActions.HelpMocca(),
                ivrId
            )
        )
    }

    override fun onSegmentUpdated() {
        analytics.trackScreenAction(
            AnalyticsEventFactory.withLabel(
                AnalyticsEvents.Comm.CommActions.HelpMoccaPoc(),
                profileSegment()
            )
        )
    }

    /**
     * Sends the same event class with the same IVR id label as onCtaTapped, so the two look alike
     * in analytics.
     */
    override fun onIvrEntered(ivrId: String) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.withLabel(
                AnalyticsEvents.Comm.CommActions.HelpMoccaPopupCallConfirm(),
                ivrId
            )
        )
    }

    override fun onSegmentReached() {
        analytics.trackScreenAction(
            AnalyticsEventFactory.withLabel(
                AnalyticsEvents.Comm.CommActions.HelpMoccaPocConfirm(),
                profileSegment()
            )
        )
    }

    override fun onPopupShown(ivrId: String) {
        analytics.trackScreenView(
            AnalyticsEventFactory.withLabel(
                AnalyticsEvents.Comm.CommViews.HelpMoccaPopupView(),
                ivrId
            )
        )
    }

    override fun onMenuRepeated(ivrId: String) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.withLabel(
                AnalyticsEvents.Comm.CommActions.HelpMoccaPopupClosed(),
                ivrId
            )
        )
    }

    override fun onCtaTapped(ivrId: String) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.withLabel(
                AnalyticsEvents.Comm.CommActions.HelpMoccaPopupCallConfirm(),
                ivrId
            )
        )
    }

    override fun onChatTapped(ivrId: String) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.withLabel(
                AnalyticsEvents.Comm.CommActions.HelpMoccaPopupChatConfirm(),
                ivrId
            )
        )
    }

    override fun onOptionSelected(ivrdId: String, optionIndex: Int?) {
        // For id X, an option index of 3 gives the label X_3, and a null index gives X_undefined,
        // so the label always holds the id and an underscore.
        val id = "${ivrdId}_${optionIndex ?: "undefined"}"
        analytics.trackScreenView(
            AnalyticsEventFactory.withLabel(
                AnalyticsEvents.Comm.CommViews.HelpMoccaWaitingTimeView(),
                id
            )
        )
    }

    override fun onError(exception: Exception) {
        doNothing()
    }

    override fun onFlowFinished() {
        analytics.trackScreenAction(AnalyticsEvents.Comm.CommActions.EmergencyMoccaPopupCallConfirm())
    }

    /**
     * Uses the same IVR type cases as onIvrStarted, and any other code reports "basic". This lookup
     * has no try, so a failing account read propagates to the caller of onSegmentUpdated or
     * onSegmentReached.
     */
    private fun profileSegment(): String = when (profilesListManager.getSelectedAccount().lastName) {
        "IVR_ZAK" -> "business"
        "IVR_DEF" -> "retail_business"
        "IVR_PRIVATE" -> "private"
        else -> "basic"
    }

    /**
     * Declared as a member extension so it can read variant, which means callers outside the class
     * need a MoccaIvrTracker in scope. It returns the factory's event built from this one plus two
     * parameters: a fixed experiment key and the variant's enum name, such as VARIANT_A.
     */
    fun AnalyticsEvent.appendShowFullListTestVariant(): AnalyticsEvent =
        AnalyticsEventFactory.create(
            this,
            mapOf("experiment_variant" to ("kmd_ab_mocca_show_full_list"),
                "variant_name" to variant.name
            )
        )

    companion object
}
