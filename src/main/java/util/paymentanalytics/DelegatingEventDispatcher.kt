/*
 * Fans every AnalyticsListener callback out to a fixed list of listeners, calling each delegate in
 * list order with the same arguments. No method filters, transforms or catches anything, so an
 * exception thrown by one delegate skips the remaining delegates for that event, and an empty list
 * turns every call into a no-op.
 */
package util.paymentanalytics

import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.BasePaymentInputFragmentPresenter
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue

/**
 * Delegates are fixed at construction; the class has no method to add or remove one and keeps no
 * state besides this list.
 */
class DelegatingEventDispatcher(private val delegates: List<AnalyticsListener>) : AnalyticsListener {

    /**
     * Each callback runs the delegates synchronously on the caller's thread, in list order, before
     * returning.
     */
    override fun showPaymentStarted() {
        delegates.forEach { it.showPaymentStarted() }
    }

    override fun showPaymentCompleted() {
        delegates.forEach { it.showPaymentCompleted() }
    }

    /**
     * A null signItems is passed through as null, and the same list reaches every delegate, so
     * each must handle null itself.
     */
    override fun trackTransactionsSent(signItems: List<SigningKeyValue>?) {
        delegates.forEach { it.trackTransactionsSent(signItems) }
    }

    override fun trackCancel() {
        delegates.forEach { it.trackCancel() }
    }

    override fun trackConfirm() {
        delegates.forEach { it.trackConfirm() }
    }

    override fun trackEdit() {
        delegates.forEach { it.trackEdit() }
    }

    override fun trackSave() {
        delegates.forEach { it.trackSave() }
    }

    override fun trackDismiss() {
        delegates.forEach { it.trackDismiss() }
    }

    override fun trackBack() {
        delegates.forEach { it.trackBack() }
    }

    override fun trackOpen() {
        delegates.forEach { it.trackOpen() }
    }

    /**
     * status is forwarded without being checked, so every delegate sees the same validation status
     * value.
     */
    override fun trackAccountHolderStatus(status: BasePaymentInputFragmentPresenter.AccountHolderValidationStatus) {
        delegates.forEach { it.trackAccountHolderStatus(status) }
    }

    override fun trackRetry() {
        delegates.forEach { it.trackRetry() }
    }

    override fun trackShare() {
        delegates.forEach { it.trackShare() }
    }

    override fun trackHelp() {
        delegates.forEach { it.trackHelp() }
    }

    override fun trackNext() {
        delegates.forEach { it.trackNext() }
    }

    override fun trackSkip() {
        delegates.forEach { it.trackSkip() }
    }

    override fun trackReview() {
        delegates.forEach { it.trackReview() }
    }

    /**
     * The context string goes unchanged to each delegate's shown-warning callback, never to the
     * dismissed one.
     */
    override fun trackNonSepaWarningShown(nonSLSepaWarningAnalyticsContext: String) {
        delegates.forEach { it.trackNonSepaWarningShown(nonSLSepaWarningAnalyticsContext) }
    }

    override fun trackNonSepaWarningDismissed(nonSLSepaWarningAnalyticsContext: String) {
        delegates.forEach { it.trackNonSepaWarningDismissed(nonSLSepaWarningAnalyticsContext) }
    }

    /**
     * The A and B reload callbacks stay separate; neither forwards to the other.
     */
    override fun trackPageReloadA() {
        delegates.forEach { it.trackPageReloadA() }
    }

    override fun trackPageReloadB() {
        delegates.forEach { it.trackPageReloadB() }
    }

    override fun trackRecalculate() {
        delegates.forEach { it.trackRecalculate() }
    }

    /**
     * The same Contract reference goes to every delegate, so if a delegate alters it, later
     * delegates see the change.
     */
    override fun trackContractViewed(contractFrom: Contract) {
        delegates.forEach { it.trackContractViewed(contractFrom) }
    }

    override fun trackContractSelected(contractFrom: Contract) {
        delegates.forEach { it.trackContractSelected(contractFrom) }
    }

    /**
     * Step callbacks take no arguments, so delegates receive no step index from here.
     */
    override fun trackStepChanged() {
        delegates.forEach { it.trackStepChanged() }
    }

    override fun trackStepConfirmed() {
        delegates.forEach { it.trackStepConfirmed() }
    }

    override fun trackAttachment() {
        delegates.forEach { it.trackAttachment() }
    }

    override fun trackFavourite() {
        delegates.forEach { it.trackFavourite() }
    }

    override fun trackLimitChanged() {
        delegates.forEach { it.trackLimitChanged() }
    }

    override fun trackDraftSaved() {
        delegates.forEach { it.trackDraftSaved() }
    }

    override fun trackDraftDeleted() {
        delegates.forEach { it.trackDraftDeleted() }
    }

    override fun trackDraftLoaded() {
        delegates.forEach { it.trackDraftLoaded() }
    }

    /**
     * A timeout is only forwarded; the dispatcher itself starts or cancels nothing.
     */
    override fun trackTimeout() {
        delegates.forEach { it.trackTimeout() }
    }

    override fun trackBeneficiaryAdded() {
        delegates.forEach { it.trackBeneficiaryAdded() }
    }

    override fun trackBeneficiaryRemoved() {
        delegates.forEach { it.trackBeneficiaryRemoved() }
    }

    override fun trackBeneficiaryEdited() {
        delegates.forEach { it.trackBeneficiaryEdited() }
    }

    /**
     * Nothing pairs show and hide loading calls; each is forwarded on its own, even twice in a
     * row.
     */
    override fun trackShowLoading() {
        delegates.forEach { it.trackShowLoading() }
    }

    override fun trackHideLoading() {
        delegates.forEach { it.trackHideLoading() }
    }

    override fun trackPause() {
        delegates.forEach { it.trackPause() }
    }

    override fun trackClearForm() {
        delegates.forEach { it.trackClearForm() }
    }

    override fun trackErrorDialog() {
        delegates.forEach { it.trackErrorDialog() }
    }

    override fun trackLoadContracts() {
        delegates.forEach { it.trackLoadContracts() }
    }

    override fun trackAccountChanged() {
        delegates.forEach { it.trackAccountChanged() }
    }

    override fun trackAmountChanged() {
        delegates.forEach { it.trackAmountChanged() }
    }

    override fun trackTooltipClicked() {
        delegates.forEach { it.trackTooltipClicked() }
    }

    override fun trackScreen() {
        delegates.forEach { it.trackScreen() }
    }

    override fun trackResume() {
        delegates.forEach { it.trackResume() }
    }

    override fun trackProgress() {
        delegates.forEach { it.trackProgress() }
    }

    override fun trackProgressHidden() {
        delegates.forEach { it.trackProgressHidden() }
    }

    /**
     * The delegate list stays intact after this, so any callback made after trackDestroy still
     * reaches every listener.
     */
    override fun trackDestroy() {
        delegates.forEach { it.trackDestroy() }
    }
}
