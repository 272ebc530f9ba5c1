/*
 * Maps the help call flow onto Firebase. Popup shown, CTA tapped and chat tapped become Analytics
 * events, errors become Crashlytics non-fatal reports, and every other callback does nothing. The
 * three events go through logEvent, which attaches the IVR id as their only parameter.
 */
package util.ivr

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.os.bundleOf
import util.extensions.doNothing

class FirebaseIvrTracker(
    private val firebaseAnalytics: FirebaseAnalytics
) : IvrTracker {
    override fun onPopupShown(ivrId: String) {
        logEvent("mocca_call_popup_shown", ivrId)
    }

    override fun onCtaTapped(ivrId: String) {
        logEvent("mocca_call_cta_tapped", ivrId)
    }

    override fun onChatTapped(ivrId: String) {
        logEvent("mocca_call_chat_tapped", ivrId)
    }

    /**
     * Uses the Crashlytics singleton rather than an injected instance, so the constructor's
     * analytics object plays no part in error reporting.
     */
    override fun onError(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    override fun onMenuRepeated(ivrId: String) {
        doNothing()
    }

    override fun onIvrStarted() {
        doNothing()
    }

    override fun onFlowStarted() {
        doNothing()
    }

    override fun onFlowCompleted() {
        doNothing()
    }

    override fun onVariantAssigned() {
        doNothing()
    }

    override fun onFlowCancelled() {
        doNothing()
    }

    override fun onDialogStarted(ivrId: String) {
        doNothing()
    }

    override fun onSegmentUpdated() {
        doNothing()
    }

    override fun onIvrEntered(ivrId: String) {
        doNothing()
    }

    override fun onSegmentReached() {
        doNothing()
    }

    override fun onOptionSelected(ivrdId: String, optionIndex: Int?) {
        doNothing()
    }

    override fun onFlowFinished() {
        doNothing()
    }

    /**
     * The bundle carries one key, ivr_id, so all three events share one parameter name and differ
     * only by event name.
     */
    private fun logEvent(name: String, ivrId: String) {
        firebaseAnalytics.logEvent(name, bundleOf("ivr_id" to ivrId))
    }

    companion object
}
