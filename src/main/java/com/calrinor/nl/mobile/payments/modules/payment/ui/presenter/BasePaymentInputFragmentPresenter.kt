package com.calrinor.nl.mobile.payments.modules.payment.ui.presenter

import android.text.SpannableString

import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.AccountSwitchingValidationResult
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentAccountHolderValidationResult
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentAccountHolderValidationResult.PaymentAccountHolderValidation
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import com.calrinor.nl.mobile.payments.shared.session.data.domain.TooltipKeyNames

import util.handler.StandardResultHandler

/**
 * Provides a general interface for payment flows.
 */
interface BasePaymentInputFragmentPresenter {

    /**
     * Clears the presenter data.
     */
    fun clearForm()

    /**
     * Shows the error dialog.
     */
    fun showErrorDialog()

    /**
     * Tracks a screen view.
     */
    fun trackScreen()

    /**
     * Loads available contracts.
     */
    fun loadContracts()

    /**
     * Shows tooltip info text.
     */
    fun showTooltip(tooltipKey: TooltipKeyNames)

    /**
     * Shows loading progress.
     */
    fun showLoading()

    /**
     * Hides loading progress.
     */
    fun hideLoading()

    /**
     * Called when continue button is clicked.
     */
    fun onContinueClicked()

    /**
     * Called when back button is clicked.
     */
    fun onBackClicked()

    /**
     * Called when save button is clicked.
     */
    fun onSaveClicked()

    /**
     * Called when cancel button is clicked.
     */
    fun onCancelClicked()

    /**
     * Whether the current input allows continuing.
     */
    fun canContinue(): Boolean

    /**
     * Whether the form may still be changed.
     */
    fun isEditable(): Boolean

    /**
     * Starts a payment flow.
     */
    fun startPayment()

    /**
     * Called when payment input account is changed.
     */
    fun onAccountChanged()

    /**
     * Called when amount is changed.
     */
    fun onAmountChanged()

    /**
     * True when no address book contact has this account number yet.
     */
    fun isNewAccount(list: List<AddressBookContact>?, accountToInputString: String): Boolean

    /**
     * Formats an IBAN.
     */
    fun formatIban(iban: String): String

    /**
     * Returns true when the text matches an IBAN.
     */
    fun matchesIban(text: String, allowFullIban: Boolean): Boolean

    /**
     * Formats account number (either IBAN or IBAN alternative).
     */
    fun formatAccountNumber(input: String): String

    /**
     * Retrieves the validation type from a validation status.
     */
    fun getValidationType(status: AccountHolderValidationStatus): AccountHolderValidationType

    /**
     * Validates an account holder.
     */
    fun validateAccountHolder(validation: PaymentAccountHolderValidation): AccountHolderValidationStatus

    /**
     * Formats the account holder validation message.
     */
    fun formatValidationMessage(
            validation: PaymentAccountHolderValidation,
            status: AccountHolderValidationStatus
    ): SpannableString

    /**
     * Selects the contract the payment is made from.
     */
    fun selectContract(contract: Contract)

    /**
     * Runs the action for the given signing key. The callback's result type is Void, so only
     * completion or failure is reported.
     */
    fun performAction(key: SigningKeyValue, callback: StandardResultHandler<Void>)

    /**
     * Gets contracts.
     */
    fun getContracts(): ArrayList<Contract>

    /**
     * Loads the users address book.
     */
    fun loadAddressBook(callback: StandardResultHandler<List<AddressBookContact>>)

    /**
     * Validates a payment account.
     */
    fun validateAccount(
            iban: String, name: String,
            callback: StandardResultHandler<PaymentAccountHolderValidationResult>
    )

    /**
     * Checks a payment for account switching.
     */
    fun checkPayment(
            sourceAccountNumber: String, targetAccountNumber: String,
            amountCents: Long, callback: StandardResultHandler<AccountSwitchingValidationResult>
    )

    /**
     * Stores the recipient in the address book, marked as favourite when isFavorite is true. The
     * callback reports completion only, with a Void result.
     */
    fun saveRecipient(
            accountName: String, accountNumber: String, isFavorite: Boolean,
            callback: StandardResultHandler<Void>
    )

    /**
     * Returns the selected signing key index.
     */
    fun getSelectedIndex(): Int

    /**
     * Updates the progress.
     */
    fun setProgressVisible(visible: Boolean)

    /**
     * Updates the contracts list.
     */
    fun setContracts(contracts: List<SigningKeyValue>)

    /**
     * Updates the selected contract.
     */
    fun setSelectedContract(contract: Contract)

    /**
     * Reports that the account warning of this analytics context is shown.
     */
    fun setIban(nonSLSepaWarningAnalyticsContext: String)

    /**
     * Reports a tap on the shown account warning of this analytics context.
     */
    fun setAmount(nonSLSepaWarningAnalyticsContext: String)

    /**
     * Called when the tooltip is clicked.
     */
    fun onTooltipClicked()

    /**
     * Gets the payment amount in cents.
     */
    fun getAmountCents(): Long

    /**
     * Gets the selected iban.
     */
    fun getIban(): String?

    /**
     * Updates the validation status.
     */
    fun setValidationStatus(follow: AccountHolderValidationStatus)

    /**
     * Lifecycle hook to be called from the host's onResume.
     */
    fun onResume()

    /**
     * Lifecycle hook to be called from the host's onPause.
     */
    fun onPause()

    /**
     * Lifecycle hook to be called from the host's onDestroy, after which the presenter should not
     * be used.
     */
    fun onDestroy()

    /**
     * Provides the account holder validation types.
     */
    enum class AccountHolderValidationType {
        // Category that getValidationType derives from a status. NONE covers statuses that map to
        // no category.
        WARNING, INFORMATION, SUCCESS, NONE;
    }

    /**
     * Provides the account holder validation status.
     */
    enum class AccountHolderValidationStatus {
        /**
         * Outcome returned by validateAccountHolder. It is consumed by getValidationType,
         * formatValidationMessage and setValidationStatus, so a new value has to be handled in all
         * of them.
         */
        VALID, PERSON_SUGGESTION, PERSON_MISMATCH, COMPANY_SUGGESTION, COMPANY_CITY_SUGGESTION,
        ACCOUNT_NOT_USED, NAME_INCOMPLETE, FOREIGN_ACCOUNTNUMBER, UNSUPPORTED_ACCOUNTNUMBER,
        SERVICE_UNAVAILABLE, ERROR;
    }
}
