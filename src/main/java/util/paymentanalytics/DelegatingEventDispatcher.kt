package util.paymentanalytics

import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.BasePaymentInputFragmentPresenter
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue

/**
 * Every callback goes to each delegate in list order, with its arguments unchanged. With an empty
 * list every call does nothing. If a delegate throws, the delegates after it are not called for
 * that event, and the exception reaches the caller.
 */
class DelegatingEventDispatcher(private val delegates: List<AnalyticsListener>) : AnalyticsListener {

    override fun onResetRequested() {
        delegates.forEach { it.onResetRequested() }
    }

    override fun onSubmitRequested() {
        delegates.forEach { it.onSubmitRequested() }
    }

    /**
     * Every delegate receives the same signItems reference.
     */
    override fun onSignItemsChanged(signItems: List<SigningKeyValue>) {
        delegates.forEach { it.onSignItemsChanged(signItems) }
    }

    override fun onCancelRequested() {
        delegates.forEach { it.onCancelRequested() }
    }

    override fun onBackRequested() {
        delegates.forEach { it.onBackRequested() }
    }

    override fun onNextRequested() {
        delegates.forEach { it.onNextRequested() }
    }

    override fun onConfirmRequested() {
        delegates.forEach { it.onConfirmRequested() }
    }

    override fun onRetryRequested() {
        delegates.forEach { it.onRetryRequested() }
    }

    override fun onCloseRequested() {
        delegates.forEach { it.onCloseRequested() }
    }

    override fun onFinishRequested() {
        delegates.forEach { it.onFinishRequested() }
    }

    override fun onAccountHolderValidated(status: BasePaymentInputFragmentPresenter.AccountHolderValidationStatus) {
        delegates.forEach { it.onAccountHolderValidated(status) }
    }

    override fun onLoadRequested() {
        delegates.forEach { it.onLoadRequested() }
    }

    override fun onErrorDismissed() {
        delegates.forEach { it.onErrorDismissed() }
    }

    override fun onSelectAccount() {
        delegates.forEach { it.onSelectAccount() }
    }

    override fun onShowDetails() {
        delegates.forEach { it.onShowDetails() }
    }

    override fun onHideDetails() {
        delegates.forEach { it.onHideDetails() }
    }

    override fun onReviewRequested() {
        delegates.forEach { it.onReviewRequested() }
    }

    /**
     * The context string is forwarded as is; nothing here checks or changes it.
     */
    override fun onSepaWarningShown(nonSLSepaWarningAnalyticsContext: String) {
        delegates.forEach { it.onSepaWarningShown(nonSLSepaWarningAnalyticsContext) }
    }

    override fun onSepaWarningDismissed(nonSLSepaWarningAnalyticsContext: String) {
        delegates.forEach { it.onSepaWarningDismissed(nonSLSepaWarningAnalyticsContext) }
    }

    override fun onRefreshRequested() {
        delegates.forEach { it.onRefreshRequested() }
    }

    override fun onDoneRequested() {
        delegates.forEach { it.onDoneRequested() }
    }

    override fun onResumeRequested() {
        delegates.forEach { it.onResumeRequested() }
    }

    override fun onContractSelected(contractFrom: Contract) {
        delegates.forEach { it.onContractSelected(contractFrom) }
    }

    override fun onContractDeselected(contractFrom: Contract) {
        delegates.forEach { it.onContractDeselected(contractFrom) }
    }

    override fun onStepAdvanced() {
        delegates.forEach { it.onStepAdvanced() }
    }

    override fun onStepReverted() {
        delegates.forEach { it.onStepReverted() }
    }

    override fun onPageReset() {
        delegates.forEach { it.onPageReset() }
    }

    /**
     * Lifecycle callbacks keep the same ordering, so a delegate earlier in the list always sees
     * onStart, onStop and the rest before later ones.
     */
    override fun onStart() {
        delegates.forEach { it.onStart() }
    }

    override fun onStop() {
        delegates.forEach { it.onStop() }
    }

    override fun onReload() {
        delegates.forEach { it.onReload() }
    }

    override fun onClear() {
        delegates.forEach { it.onClear() }
    }

    override fun onPause() {
        delegates.forEach { it.onPause() }
    }

    override fun onDispose() {
        delegates.forEach { it.onDispose() }
    }

    override fun onBind() {
        delegates.forEach { it.onBind() }
    }

    override fun onUnbind() {
        delegates.forEach { it.onUnbind() }
    }

    override fun onRestart() {
        delegates.forEach { it.onRestart() }
    }
}
