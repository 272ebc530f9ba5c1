/*
 * Serves the payment input screen. It checks an entered beneficiary name and IBAN locally, sends
 * them to the payment service for account-holder validation, and turns the first returned message
 * key into a status. That status then drives both the styled message text and the severity type.
 * The other methods forward to contract, address book, translation, tooltip, device registry and
 * analytics services. The class holds no mutable state, so callers are expected to pass the
 * validation object and the status from validateAccountHolder back into formatValidationMessage
 * and getValidationType.
 */
package util.paymentdetails

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.AccountSwitchingValidationResult
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentAccountHolderValidationResult
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentAccountHolderValidationResult.PaymentAccountHolderValidation
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.BasePaymentInputFragmentPresenter
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.BasePaymentInputFragmentPresenter.AccountHolderValidationStatus
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.BasePaymentInputFragmentPresenter.AccountHolderValidationType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import com.calrinor.nl.mobile.payments.shared.session.data.domain.TooltipKeyNames
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2
import util.accountswitcher.usecase.AccountSwitcherToggle
import util.paymentanalytics.AnalyticsListener
import util.addressbook.service.AddressBookService
import util.handler.StandardResultHandler
import org.koin.java.KoinJavaComponent
import util.contract.ContractManager
import util.extensions.formatMillis
import util.network.DeviceRegistryService
import util.network.TooltipService
import util.paymentservice2.PaymentServiceApi
import util.text2.Translations

class PaymentInputPresenter(
    private val accountsManager: ContractManager,
    private val addressBookManager: AddressBookService,
    private val paymentManager: PaymentServiceApi,
    private val functionalitiesBundleDbManager: Translations,
    private val accountSwitcherBottomSheetEnabledUseCase: AccountSwitcherToggle,
    private val analyticsTracker: AnalyticsListener,
    private val resources: Resources
) : BasePaymentInputFragmentPresenter {

    // True when no address book contact already has the entered account number
    override fun isNewAccount(list: List<AddressBookContact>?, accountToInputString: String): Boolean {
        // A null list is treated like an empty one, so every account counts as new when no address
        // book is loaded. The match is exact string equality, with no trimming or case folding.
        if (list != null) {
            for (contact in list) {
                if (contact.accountNumber == accountToInputString) {
                    return false
                }
            }
        }
        return true
    }

    override fun getAmountCents(): Long {
        // Returns the server day-start timestamp from DateUtils2 as is; nothing here converts it
        // to cents.
        return DateUtils2.getServerDayStartMillis()
    }

    override fun getIban(): String {
        // Reads the translation stored under the SEPA_COUNTRY_CODES key for the current language
        // from the injected Translations instance.
        return functionalitiesBundleDbManager.getCurrentLanguageString(SEPA_COUNTRY_CODES)
    }

    /**
     * Local check that must pass before any remote account-holder validation is made. Both the
     * name and the IBAN must be non-empty, the trimmed name must have at least 3 characters, and
     * the IBAN must differ from every contract returned by getContracts. For example, "  Al "
     * trims to "Al", which has length 2, so the check fails.
     */
    fun isBeneficiaryValid(name: String, iban: String): Boolean {

        val debitCards = getContracts()
        var beneficiaryAllowed = true

        // Stops at the first contract whose contractIban equals the entered IBAN; one match is
        // enough to reject the beneficiary.
        for (contract in debitCards) {
            if (contract.contractIban == iban) {
                beneficiaryAllowed = false
                break
            }
        }

        return name.isNotEmpty() &&
                iban.isNotEmpty() &&
                name.trim().length >= 3 &&
                beneficiaryAllowed
    }

    override fun validateAccountHolder(validation: PaymentAccountHolderValidation): AccountHolderValidationStatus {
        // Null messages mean the result is unusable and give ERROR, while an empty list means
        // nothing was flagged and gives VALID.
        val messages = validation.messages ?: return AccountHolderValidationStatus.ERROR
        if (messages.isEmpty()) return AccountHolderValidationStatus.VALID

        // Only the first message is considered; any later messages in the list do not affect the
        // status.
        val validationMessage = messages.firstOrNull()?.messageKey
        return statusForMessageKey(validationMessage, validation)
    }

    /**
     * The suggestion branches also require the related fields, so a key with missing data falls
     * through to the inner when. For example, the BAI694_0001 key with a null or empty
     * nameSuggestion is not listed there and ends up as ERROR. Likewise, BAI694_0005 needs both
     * nameSuggestion and municipality.
     */
    private fun statusForMessageKey(messageKey: String?, validation: PaymentAccountHolderValidation): AccountHolderValidationStatus = when {
        messageKey == BAI694_0001 && !validation.nameSuggestion.isNullOrEmpty() -> {
            AccountHolderValidationStatus.PERSON_SUGGESTION
        }

        messageKey == BAI694_0002 || messageKey == BAI694_0003 -> {
            AccountHolderValidationStatus.PERSON_MISMATCH
        }

        messageKey == BAI694_0004 && !validation.nameSuggestion.isNullOrEmpty() -> {
            AccountHolderValidationStatus.COMPANY_SUGGESTION
        }

        messageKey == BAI694_0005 && !validation.nameSuggestion.isNullOrEmpty() && !validation.municipality.isNullOrEmpty() -> {
            AccountHolderValidationStatus.COMPANY_CITY_SUGGESTION
        }

        else -> when (messageKey) {
            BAI694_0006 -> AccountHolderValidationStatus.ACCOUNT_NOT_USED
            BAI694_0007 -> AccountHolderValidationStatus.NAME_INCOMPLETE
            BAI694_0009 -> AccountHolderValidationStatus.FOREIGN_ACCOUNTNUMBER
            BAI694_0010 -> AccountHolderValidationStatus.UNSUPPORTED_ACCOUNTNUMBER
            BAI694_0012 -> AccountHolderValidationStatus.SERVICE_UNAVAILABLE
            else -> AccountHolderValidationStatus.ERROR
        }
    }

    override fun validateAccount(name: String, iban: String, handler: StandardResultHandler<PaymentAccountHolderValidationResult>) {
        // The remote call is made only when the local check passes. Otherwise nothing is requested
        // and the handler is never invoked, so the caller gets no callback.
        val isBeneficiaryValid = isBeneficiaryValid(name, iban)
        if (isBeneficiaryValid) {
            paymentManager.fetchPaymentList(name, iban, handler)
        }
    }

    override fun checkPayment(beneficiaryIban: String, orderingIban: String, dateMillis: Long, handler: StandardResultHandler<AccountSwitchingValidationResult>) {
        // The timestamp is formatted as yyyy-MM-dd before the search. The search runs only when
        // both IBANs and the formatted date are non-empty; otherwise the handler is not called.
        val date = dateMillis.formatMillis("yyyy-MM-dd")
        if (areAllNonEmpty(beneficiaryIban, orderingIban, date)) {
            paymentManager.searchPayments(beneficiaryIban, orderingIban, date, handler)
        }
    }

    override fun canContinue(): Boolean {
        // True when the contract manager reports it is not empty, or when it holds more than one
        // debit card.
        return !accountsManager.isEmpty() || (accountsManager.getDebitCards().size > 1)
    }

    override fun getContracts(): ArrayList<Contract> {
        // Returns the contract manager's credit card list; isBeneficiaryValid compares the entered
        // IBAN against this list.
        return accountsManager.getCreditCards()
    }

    override fun loadAddressBook(handler: StandardResultHandler<List<AddressBookContact>>) {
        addressBookManager.loadAddressBooks(handler)
    }

    override fun matchesIban(key: String, defaultValue: Boolean): Boolean {
        // Looks up Translations through Koin on each call instead of using the
        // constructor-injected instance, and returns the boolean stored under the key, or
        // defaultValue if there is none.
        return KoinJavaComponent.get(Translations::class.java).getBoolean(key, defaultValue)
    }

    override fun formatAccountNumber(key: String): String {
        // Uses the same Koin lookup as matchesIban and returns the string stored under the key;
        // the key is not formatted.
        return KoinJavaComponent.get(Translations::class.java).getString(key)
    }

    private fun areAllNonEmpty(vararg strings: String?): Boolean {
        // A null or empty entry anywhere in the arguments makes the result false; calling it with
        // no arguments returns true.
        return strings.none { it.isNullOrEmpty() }
    }

    override fun showTooltip(tooltipKeyNames: TooltipKeyNames) {
        KoinJavaComponent.get(TooltipService::class.java).showTooltip(tooltipKeyNames)
    }

    override fun performAction(itemToDelete: SigningKeyValue, handler: StandardResultHandler<Void>): Unit =
        KoinJavaComponent.get(DeviceRegistryService::class.java).fetchRegistration(itemToDelete, handler)

    override fun saveRecipient(accountNumber: String, accountInputToText: String, enabled: Boolean, handler: StandardResultHandler<Void>) {
        // Forwards the account number, the entered text and the enabled flag to the payment
        // service, which reports back through the handler.
        paymentManager.setPaymentFlag(accountNumber, accountInputToText, enabled, handler)
    }

    /**
     * Expects a status from validateAccountHolder for the same validation object. The three
     * suggestion statuses put nameSuggestion into the message and mark it for bolding. The other
     * listed statuses use a fixed string, and VALID or ERROR produce an empty message with no
     * span.
     */
    override fun formatValidationMessage(validation: PaymentAccountHolderValidation, status: AccountHolderValidationStatus): SpannableString {
        var message = ""
        var keyValue = ""
        var withBold = false
        when (status) {
            AccountHolderValidationStatus.PERSON_SUGGESTION -> {
                keyValue = validation.nameSuggestion
                message = resources.getString(R.string.payment_info_nameIban_suggestion_format, keyValue)
                withBold = true
            }

            AccountHolderValidationStatus.PERSON_MISMATCH -> {
                message = resources.getString(R.string.payment_info_nameIban_mismatch_person)
            }

            AccountHolderValidationStatus.COMPANY_SUGGESTION -> {
                keyValue = validation.nameSuggestion
                message = resources.getString(R.string.payment_info_nameIban_mismatch_company, keyValue)
                withBold = true
            }

            AccountHolderValidationStatus.COMPANY_CITY_SUGGESTION -> {
                keyValue = validation.nameSuggestion
                message = resources.getString(R.string.payment_info_nameIban_mismatch_company_city, keyValue, validation.municipality)
                withBold = true
            }

            AccountHolderValidationStatus.ACCOUNT_NOT_USED -> {
                message = resources.getString(R.string.payment_info_nameIban_account_notInUse)
            }

            AccountHolderValidationStatus.FOREIGN_ACCOUNTNUMBER -> {
                message = resources.getString(R.string.payment_info_nameIban_foreignAccountWarning)
            }

            AccountHolderValidationStatus.NAME_INCOMPLETE -> {
                message = resources.getString(R.string.payment_info_nameIban_enterFullName)
            }

            AccountHolderValidationStatus.UNSUPPORTED_ACCOUNTNUMBER -> {
                message = resources.getString(R.string.payment_info_nameIban_checkCannotBeDone)
            }

            AccountHolderValidationStatus.SERVICE_UNAVAILABLE -> {
                message = resources.getString(R.string.payment_info_nameIban_technicalError)
            }

            else -> {
                // Nothing to do
            }
        }
        val messageSpannable = SpannableString(message)
        if (withBold) {
            // The bold span covers the first occurrence of the suggested name. For example, a
            // 5-character name starting at index 12 gets a span from 12 to 17, with flags 0.
            val beginIndex = message.indexOf(keyValue)
            val endIndex = message.indexOf(keyValue) + keyValue.length
            messageSpannable.setSpan(StyleSpan(Typeface.BOLD), beginIndex, endIndex, 0)
        }

        return messageSpannable
    }

    /**
     * Only PERSON_SUGGESTION counts as information; ERROR shows nothing, VALID is a success, and
     * every other status, including the company suggestions, is a warning.
     */
    override fun getValidationType(status: AccountHolderValidationStatus): AccountHolderValidationType {
        return when (status) {
            AccountHolderValidationStatus.PERSON_SUGGESTION -> AccountHolderValidationType.INFORMATION
            AccountHolderValidationStatus.ERROR -> AccountHolderValidationType.NONE
            AccountHolderValidationStatus.VALID -> AccountHolderValidationType.SUCCESS
            else -> AccountHolderValidationType.WARNING
        }
    }

    override fun getSelectedIndex(): Int {
        // Returns a string resource id as an int, not a position in a list.
        return R.string.payment_feedback_valid_beneficiary
    }

    override fun formatIban(dateText: String): String {
        // Inserts the given text into the execution-date hint format string.
        val format = resources.getString(R.string.payment_hint_changeExecutionDate, dateText)
        return format
    }

    override fun isEditable(): Boolean {
        // Mirrors the isEnabled flag of the account switcher toggle.
        return accountSwitcherBottomSheetEnabledUseCase.isEnabled
    }

    /**
     * This method and the ones below it only report events to the analytics listener; none of them
     * change screen state.
     */
    override fun showLoading()  {
        analyticsTracker.trackShowLoading()
    }

    override fun selectContract(contractFrom: Contract) {
        analyticsTracker.trackContractViewed(contractFrom)
    }

    override fun setContracts(list: List<SigningKeyValue>) {
        analyticsTracker.trackTransactionsSent(list)
    }

    override fun hideLoading() {
        analyticsTracker.trackHideLoading()
    }

    override fun onContinueClicked() {
        analyticsTracker.trackNext()
    }

    override fun onBackClicked()  {
        analyticsTracker.trackBack()
    }

    override fun onSaveClicked() {
        analyticsTracker.trackSave()
    }

    override fun onCancelClicked() {
        analyticsTracker.trackCancel()
    }

    override fun onPause() {
        analyticsTracker.trackPause()
    }

    override fun clearForm()  {
        analyticsTracker.trackClearForm()
    }

    override fun setValidationStatus(status: AccountHolderValidationStatus) {
        analyticsTracker.trackAccountHolderStatus(status)
    }

    override fun showErrorDialog() {
        analyticsTracker.trackErrorDialog()
    }

    override fun loadContracts()  {
        analyticsTracker.trackLoadContracts()
    }

    override fun setSelectedContract(contractFrom: Contract)  {
        analyticsTracker.trackContractSelected(contractFrom)
    }

    override fun startPayment() {
        analyticsTracker.showPaymentStarted()
    }

    override fun onAccountChanged() {
        analyticsTracker.trackAccountChanged()
    }

    override fun onAmountChanged() {
        analyticsTracker.trackAmountChanged()
    }

    /**
     * Reports that the non-SEPA warning was shown, passing its analytics context.
     */
    override fun setIban(nonSLSepaWarningAnalyticsContext: String) {
        analyticsTracker.trackNonSepaWarningShown(nonSLSepaWarningAnalyticsContext)
    }

    /**
     * Reports that the non-SEPA warning was dismissed, passing its analytics context.
     */
    override fun setAmount(nonSLSepaWarningAnalyticsContext: String) {
        analyticsTracker.trackNonSepaWarningDismissed(nonSLSepaWarningAnalyticsContext)
    }

    override fun onTooltipClicked()  {
        analyticsTracker.trackTooltipClicked()
    }

    override fun trackScreen() {
        analyticsTracker.trackScreen()
    }

    override fun onResume()  {
        analyticsTracker.trackResume()
    }

    override fun setProgressVisible(visible: Boolean)  {
        // Progress is tracked on every call; hiding it also sends a separate hidden event, so a
        // hide produces two events.
        analyticsTracker.trackProgress()
        if(!visible) {
            analyticsTracker.trackProgressHidden()
        }
    }

    override fun onDestroy()  {
        analyticsTracker.trackDestroy()
    }

    companion object {
        /**
         * Translation key read by getIban.
         */
        private const val SEPA_COUNTRY_CODES = "SEPA_COUNTRY_CODES"
        /**
         * Message keys compared against the first validation message in statusForMessageKey; keys
         * not listed here map to ERROR.
         */
        private const val BAI694_0001 = "MESSAGE_BAI694_0001"
        private const val BAI694_0002 = "MESSAGE_BAI694_0002"
        private const val BAI694_0003 = "MESSAGE_BAI694_0003"
        private const val BAI694_0004 = "MESSAGE_BAI694_0004"
        private const val BAI694_0005 = "MESSAGE_BAI694_0005"
        private const val BAI694_0006 = "MESSAGE_BAI694_0006"
        private const val BAI694_0007 = "MESSAGE_BAI694_0007"
        private const val BAI694_0009 = "MESSAGE_BAI694_0009"
        private const val BAI694_0010 = "MESSAGE_BAI694_0010"
        private const val BAI694_0012 = "MESSAGE_BAI694_0012"
    }
}
