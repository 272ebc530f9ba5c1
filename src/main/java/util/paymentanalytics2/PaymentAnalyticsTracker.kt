/*
 * Turns the payment presenter's AnalyticsListener callbacks into calls on the injected Analytics
 * instance. Each callback sends one fixed event, either as a screen view through trackScreenView
 * or as a screen action through trackScreenAction. Callbacks that carry data wrap their event with
 * AnalyticsEventFactory.create and a parameter map built by one of the three private helpers at
 * the end. The only state is the analytics reference, so the callbacks can arrive in any order and
 * any number of times.
 */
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
 * The constructor parameter is not a property; it is copied once into analyticsManager, which
 * every sending callback uses.
 */
class PaymentAnalyticsTracker(
    tealumManager: Analytics,
) : AnalyticsListener {

    /**
     * Every event goes through this one reference, so swapping the Analytics instance in tests
     * captures all output of this tracker.
     */
    private val analyticsManager = tealumManager


    override fun showPaymentStarted() {
        // The fully qualified path names the same AnalyticsEvents type as the import, so this
        // sends the same FormScreen view the short form would.
        analyticsManager.trackScreenView(
            com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.PaymentViews.FormScreen()
        )
    }
    /**
     * Sends a view, not an action, so it lands with screen views rather than clicks.
     */
    override fun showPaymentCompleted() {
        analyticsManager.trackScreenView(
            AnalyticsEvents.ActionEvents.PaymentViews.Scheduler()
        )
    }

    /**
     * The event is built with the transaction count, so a list of three sends ":3" and an empty
     * list sends ":0".
     */
    override fun trackTransactionsSent(list: List<SigningKeyValue>?) {
        analyticsManager.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ActionEvents.MpayAction.NextEvent(),
                buildTransactionParams(list)
            )
        )
    }

    override fun trackCancel() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.AnotherPaymentEvent()
        )
    }

    /**
     * The event sent here is the scan start action, not a confirm event, so dashboards must look
     * for that event name when counting this callback.
     */
    override fun trackConfirm() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.AcceptgiroScanStartEvent()
        )
    }

    override fun trackEdit() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.AcceptgiroScanCancelEvent()
        )
    }

    override fun trackSave() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.AcceptGiroScanSuccessEvent()
        )
    }

    override fun trackDismiss() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.AcceptgiroSpeechEvent()
        )
    }

    /**
     * Sends a screen view rather than an action even though it reports a back press.
     */
    override fun trackBack() {
        analyticsManager.trackScreenView(
            AnalyticsEvents.ActionEvents.PaymentViews.PaymentSummary()
        )
    }

    override fun trackOpen() {
        analyticsManager.trackScreenView(
            AnalyticsEvents.ActionEvents.PaymentViews.BibiSwitchingService()
        )
    }

    override fun trackAccountHolderStatus(
        status: BasePaymentInputFragmentPresenter.AccountHolderValidationStatus,
    ) {
        // Because the when is used as a value and has no else branch, it must cover every status,
        // so adding a status makes this class fail to compile until a branch is added here.
        val event =
            when (status) {
                BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.VALID -> {
                    AnalyticsEvents.ActionEvents.MpayAction.NameIbanMatchEvent()
                }
                // A person suggestion is reported as the typo event, while the company suggestions
                // below get their own mismatch events.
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

        // Exactly one action is sent per call, after the status has been mapped, so no status
        // sends nothing and none sends two events.
        analyticsManager.trackScreenAction(
            event
        )
    }

    /**
     * This and the tap callbacks below each send one fixed name-and-IBAN action with no
     * parameters.
     */
    override fun trackRetry() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.NameIbanMatchTapEvent()
        )
    }

    override fun trackShare() {

        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.NameIbanTypoTapEvent()
        )
    }

    override fun trackHelp() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.NameIbanCompanyMismatchTapEvent()
        )
    }

    override fun trackNext() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.NameIbanCompanyCityMismatchTapEvent()
        )
    }

    override fun trackSkip() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.NameIbanContinueEvent()
        )
    }

    override fun trackReview() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.NameIbanSummaryTapEvent()
        )
    }

    /**
     * Sent as a screen view with parameters, so the context string appears on a page view rather
     * than on a click.
     */
    override fun trackNonSepaWarningShown(nonSLSepaWarningAnalyticsContext: String) {

        // Passing "abc" sends the MakePayment view with the map {"warningsign" to "abc"}.
        analyticsManager.trackScreenView(
            AnalyticsEventFactory.create(
            AnalyticsEvents.ActionEvents.PaymentViews.MakePayment(),
            buildWarningParams(nonSLSepaWarningAnalyticsContext)
        ))
    }

    /**
     * Uses the same parameter builder as the shown callback, so the shown and dismissed events
     * carry the same context under the same key.
     */
    override fun trackNonSepaWarningDismissed(nonSLSepaWarningAnalyticsContext: String) {
        analyticsManager.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ActionEvents.MpayAction.WarningsignEvent(),
                buildWarningParams(nonSLSepaWarningAnalyticsContext)
            )
        )
    }

    /**
     * Both reload callbacks are kept as no-ops so the listener contract is met without sending
     * anything.
     */
    override fun trackPageReloadA() {
        doNothing()
    }

    override fun trackPageReloadB() {
        doNothing()
    }

    override fun trackRecalculate() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.SelectFromAddressbookEvent()
        )
    }

    /**
     * The viewed and selected callbacks send different savings withdrawal events, but both use the
     * same contract parameters, so only the event tells them apart.
     */
    override fun trackContractViewed(contractFrom: Contract) {
        analyticsManager.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.SavingsWithdrawalEvents.SavingsWithdrawalActions.SavingsWithdrawalAlertEvent(),
                buildContractParams(contractFrom)
            )
        )
    }

    override fun trackContractSelected(contractFrom: Contract) {
        analyticsManager.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.SavingsWithdrawalEvents.SavingsWithdrawalActions.SavingsWithdrawalAlertBodyEvent(),
                buildContractParams(contractFrom)
            )
        )
    }

    override fun trackStepChanged() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.SelectFromAutofillEvent()
        )
    }

    override fun trackStepConfirmed() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.SelectFromAutofillAddressbookClick()
        )
    }

    override fun trackAttachment() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.ProfileSwitcherOpenClick()
        )
    }

    override fun trackFavourite() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.AccountSwitcherOpenClick()
        )
    }

    /**
     * Sends a screen view, unlike the draft callbacks below, which send actions.
     */
    override fun trackLimitChanged() {
        analyticsManager.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.SchedulerVaryingAmounts())
    }

    override fun trackDraftSaved() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.VaryingAmountsSaveNoChangeClick()
        )
    }

    override fun trackDraftDeleted() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.VaryingAmountsSaveChangeClick()
        )
    }

    override fun trackDraftLoaded() {
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.VaryingAmountsBackClick()
        )
    }

    /**
     * Reports the timeout as the multiple-payment summary view, with no parameters.
     */
    override fun trackTimeout() {
        analyticsManager.trackScreenView(
            AnalyticsEvents.ActionEvents.PaymentViews.PaymentSummaryMultiple()
        )
    }

    /**
     * The three beneficiary callbacks map to the send, send-all and monthly-exception summary
     * clicks, in that order.
     */
    override fun trackBeneficiaryAdded(){
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.PaymentSummarySendClick()
        )
    }

    override fun trackBeneficiaryRemoved(){
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.PaymentSummarySendAllClick()
        )
    }

    override fun trackBeneficiaryEdited(){
        analyticsManager.trackScreenAction(
            AnalyticsEvents.ActionEvents.MpayAction.PaymentSummarySendMonthlyExceptionClick())
    }

    /**
     * No event is known for the presenter's loading, lifecycle, form and tooltip callbacks, so
     * they send nothing.
     */
    override fun trackShowLoading() = doNothing()
    override fun trackHideLoading() = doNothing()
    override fun trackPause() = doNothing()
    override fun trackClearForm() = doNothing()
    override fun trackErrorDialog() = doNothing()
    override fun trackLoadContracts() = doNothing()
    override fun trackAccountChanged() = doNothing()
    override fun trackAmountChanged() = doNothing()
    override fun trackTooltipClicked() = doNothing()
    override fun trackScreen() = doNothing()
    override fun trackResume() = doNothing()
    override fun trackProgress() = doNothing()
    override fun trackProgressHidden() = doNothing()
    override fun trackDestroy() = doNothing()

    // A missing list is reported as a single transaction.
    private fun buildTransactionParams(list: List<SigningKeyValue>?): Map<String, Any> {
        // The count is sent as text with a leading colon, so five entries give ":5" rather than
        // the number 5.
        return mapOf(
            "nr_of_transactions" to ":${list?.size ?: 1}"
        )
    }

    /**
     * The context string is passed through unchanged, with no trimming or check for blank input.
     */
    private fun buildWarningParams(s: String): Map<String, Any> {
        return mapOf(
            "warningsign" to s
        )
    }

    /**
     * Because the return type is a map of non-null values, productCode must be a non-null type for
     * this to compile. The page name always comes from PAYMENT_INPUT_OVERVIEW, whichever callback
     * calls this helper.
     */
    private fun buildContractParams(contract: Contract): Map<String, Any> {
        return mapOf(
            "page.name" to AnalyticsStateCase.PAYMENT_INPUT_OVERVIEW.key,
            "productid" to contract.productCode
        )


    }
}
