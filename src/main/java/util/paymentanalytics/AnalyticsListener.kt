package util.paymentanalytics

import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.BasePaymentInputFragmentPresenter
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue

/**
 * The payment flow's analytics callbacks.
 */
interface AnalyticsListener {
    fun showPaymentStarted()
    fun showPaymentCompleted()
    fun trackTransactionsSent(list: List<SigningKeyValue>?)
    fun trackCancel()
    fun trackConfirm()
    fun trackEdit()
    fun trackSave()
    fun trackDismiss()
    fun trackBack()
    fun trackOpen()
    fun trackAccountHolderStatus(status: BasePaymentInputFragmentPresenter.AccountHolderValidationStatus)
    fun trackRetry()
    fun trackShare()
    fun trackHelp()
    fun trackNext()
    fun trackSkip()
    fun trackReview()
    fun trackNonSepaWarningShown(nonSLSepaWarningAnalyticsContext: String)
    fun trackNonSepaWarningDismissed(nonSLSepaWarningAnalyticsContext: String)
    fun trackPageReloadA()
    fun trackPageReloadB()
    fun trackRecalculate()
    fun trackContractViewed(contractFrom: Contract)
    fun trackContractSelected(contractFrom: Contract)
    fun trackStepChanged()
    fun trackStepConfirmed()
    fun trackAttachment()
    fun trackFavourite()
    fun trackLimitChanged()
    fun trackDraftSaved()
    fun trackDraftDeleted()
    fun trackDraftLoaded()
    fun trackTimeout()
    fun trackBeneficiaryAdded()
    fun trackBeneficiaryRemoved()
    fun trackBeneficiaryEdited()
}
