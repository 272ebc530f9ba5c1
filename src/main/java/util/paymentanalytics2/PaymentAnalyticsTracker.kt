package util.paymentanalytics2

import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.BasePaymentInputFragmentPresenter
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import util.paymentanalytics.AnalyticsListener
import util.extensions.doNothing

/**
 * Forwards each `AnalyticsListener` callback to one fixed event. Screen-type events go through
 * `trackView`, and interactions go through `trackAction`. A new event object is built on every
 * call, and no state is kept between calls.
 */
class PaymentAnalyticsTracker(
    tealumManager: Analytics,
) : AnalyticsListener {

    /**
     * Every event in this class goes through this single `Analytics` instance taken from the
     * constructor.
     */
    private val analyticsManager = tealumManager


    override fun showPaymentStarted() {
        analyticsManager.trackView(
            com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.PaymentViews.FormScreen()
        )
    }
    override fun showPaymentCompleted() {
        analyticsManager.trackView(
            AnalyticsEvents.ActionEvents.PaymentViews.Scheduler()
        )
    }

    /**
     * The list is nullable. Only its size is reported, and none of its contents are sent.
     */
    override fun trackTransactionsSent(list: List<SigningKeyValue>?) {
        analyticsManager.trackAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ActionEvents.MpayAction.NextEvent(),
                buildTransactionParams(list)
            )
        )
    }

    override fun trackCancel() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.AnotherPaymentEvent()
        )
    }

    override fun trackConfirm() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.AcceptgiroScanStartEvent()
        )
    }

    override fun trackEdit() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.AcceptgiroScanCancelEvent()
        )
    }

    override fun trackSave() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.AcceptGiroScanSuccessEvent()
        )
    }

    override fun trackDismiss() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.AcceptgiroSpeechEvent()
        )
    }

    override fun trackBack() {
        // This sends a view, not an action, unlike most of the track callbacks.
        analyticsManager.trackView(
            AnalyticsEvents.ActionEvents.PaymentViews.PaymentSummary()
        )
    }

    override fun trackOpen() {
        analyticsManager.trackView(
            AnalyticsEvents.ActionEvents.PaymentViews.BibiSwitchingService()
        )
    }

    override fun trackAccountHolderStatus(
        status: BasePaymentInputFragmentPresenter.AccountHolderValidationStatus,
    ) {
        // This `when` is an expression over the enum, so it must cover every status. Adding a new
        // `AccountHolderValidationStatus` constant stops compilation here until it is mapped to an
        // event.
        val event =
            when (status) {
                BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.VALID -> {
                    AnalyticsEvents.ActionEvents.MpayAction.NameIbanMatchEvent()
                }
                BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.PERSON_SUGGESTION -> AnalyticsEvents.ActionEvents.MpayAction.NameIbanTypoEvent()
                BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.PERSON_MISMATCH -> AnalyticsEvents.ActionEvents.MpayAction.NameIbanPersonMismatchEvent()
                BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.COMPANY_SUGGESTION -> AnalyticsEvents.ActionEvents.MpayAction.NameIbanCompanyMismatchEvent()
                BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.COMPANY_CITY_SUGGESTION -> AnalyticsEvents.ActionEvents.MpayAction.NameIbanCompanyCityMismatchEvent()
                BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.ACCOUNT_NOT_USED -> AnalyticsEvents.ActionEvents.MpayAction.NameIbanAccountNotUsedEvent()
                BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.NAME_INCOMPLETE -> AnalyticsEvents.ActionEvents.MpayAction.NameIbanNameIncompleteEvent()
                BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.FOREIGN_ACCOUNTNUMBER -> AnalyticsEvents.ActionEvents.MpayAction.NameIbanForeignAccountnumberEvent()
                BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.UNSUPPORTED_ACCOUNTNUMBER -> AnalyticsEvents.ActionEvents.MpayAction.NameIbanUnsupportedAccountEvent()
                BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.SERVICE_UNAVAILABLE -> AnalyticsEvents.ActionEvents.MpayAction.NameIbanServiceUnavailableEvent()
                BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.ERROR -> AnalyticsEvents.ActionEvents.MpayAction.NameIbanErrorEvent()
            }

        analyticsManager.trackAction(
            event
        )
    }

    override fun trackRetry() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.NameIbanMatchTapEvent()
        )
    }

    override fun trackShare() {

        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.NameIbanTypoTapEvent()
        )
    }

    override fun trackHelp() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.NameIbanCompanyMismatchTapEvent()
        )
    }

    override fun trackNext() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.NameIbanCompanyCityMismatchTapEvent()
        )
    }

    override fun trackSkip() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.NameIbanContinueEvent()
        )
    }

    override fun trackReview() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.NameIbanSummaryTapEvent()
        )
    }

    override fun trackNonSepaWarningShown(nonSLSepaWarningAnalyticsContext: String) {

        // This is sent as a view, not an action, even though the method is a track call. The
        // dismiss event below sends an action with the same "warningsign" parameter.
        analyticsManager.trackView(
            AnalyticsEventFactory.create(
            AnalyticsEvents.ActionEvents.PaymentViews.MakePayment(),
            buildWarningParams(nonSLSepaWarningAnalyticsContext)
        ))
    }

    override fun trackNonSepaWarningDismissed(nonSLSepaWarningAnalyticsContext: String) {
        analyticsManager.trackAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ActionEvents.MpayAction.WarningsignEvent(),
                buildWarningParams(nonSLSepaWarningAnalyticsContext)
            )
        )
    }

    /**
     * No event is sent for either page reload callback. Calling them has no effect on analytics.
     */
    override fun trackPageReloadA() {
        doNothing()
    }

    override fun trackPageReloadB() {
        doNothing()
    }

    override fun trackRecalculate() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.SelectFromAddressbookEvent()
        )
    }

    /**
     * This shares `buildContractParams` with `trackContractSelected`. The two differ only in the
     * event they send.
     */
    override fun trackContractViewed(contractFrom: Contract) {
        analyticsManager.trackAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.SavingsWithdrawalEvents.SavingsWithdrawalActions.SavingsWithdrawalAlertEvent(),
                buildContractParams(contractFrom)
            )
        )
    }

    override fun trackContractSelected(contractFrom: Contract) {
        analyticsManager.trackAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.SavingsWithdrawalEvents.SavingsWithdrawalActions.SavingsWithdrawalAlertBodyEvent(),
                buildContractParams(contractFrom)
            )
        )
    }

    override fun trackStepChanged() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.SelectFromAutofillEvent()
        )
    }

    override fun trackStepConfirmed() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.SelectFromAutofillAddressbookClick()
        )
    }

    override fun trackAttachment() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.ProfileSwitcherOpenClick()
        )
    }

    override fun trackFavourite() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.AccountSwitcherOpenClick()
        )
    }

    override fun trackLimitChanged() {
        // This sends a view, not an action.
        analyticsManager.trackView(AnalyticsEvents.ActionEvents.PaymentViews.SchedulerVaryingAmounts())
    }

    override fun trackDraftSaved() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.VaryingAmountsSaveNoChangeClick()
        )
    }

    override fun trackDraftDeleted() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.VaryingAmountsSaveChangeClick()
        )
    }

    override fun trackDraftLoaded() {
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.VaryingAmountsBackClick()
        )
    }

    override fun trackTimeout() {
        // This sends a view, not an action.
        analyticsManager.trackView(
            AnalyticsEvents.ActionEvents.PaymentViews.PaymentSummaryMultiple()
        )
    }

    override fun trackBeneficiaryAdded(){
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.PaymentSummarySendClick()
        )
    }

    override fun trackBeneficiaryRemoved(){
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.PaymentSummarySendAllClick()
        )
    }

    override fun trackBeneficiaryEdited(){
        analyticsManager.trackAction(
            AnalyticsEvents.ActionEvents.MpayAction.PaymentSummarySendMonthlyExceptionClick())
    }
    // A missing list is reported as a single transaction.
    private fun buildTransactionParams(list: List<SigningKeyValue>?): Map<String, Any> {
        // The count goes out as a string with a leading colon, not as a number: three items give
        // ":3", null gives ":1", and an empty list gives ":0" because only null falls back to one.
        return mapOf(
            "nr_of_transactions" to ":${list?.size ?: 1}"
        )
    }

    /**
     * The context string is passed through unchanged under the "warningsign" key. Shown and
     * dismissed events therefore carry identical values for the same warning.
     */
    private fun buildWarningParams(s: String): Map<String, Any> {
        return mapOf(
            "warningsign" to s
        )
    }

    private fun buildContractParams(contract: Contract): Map<String, Any> {
        // "page.name" is always the PAYMENT_INPUT_OVERVIEW key, whichever screen the call comes
        // from. Only "productid" varies with the contract.
        return mapOf(
            "page.name" to AnalyticsStateCase.PAYMENT_INPUT_OVERVIEW.key,
            "productid" to contract.productGroupId
        )


    }
}
