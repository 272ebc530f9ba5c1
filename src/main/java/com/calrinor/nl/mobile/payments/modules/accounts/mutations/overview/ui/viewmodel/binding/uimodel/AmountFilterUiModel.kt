package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency
import util.converter.Converter
import util.extensions.identity
import util.extensions.toStringWithSymbolHideCentsIfNone

/**
 * Holds UI state for the amount filter.
 *
 * Pure Algorithm: NO Android dependency (except [Resources] for label generation)
 */
class AmountFilterUiModel(
    private val amountUiTransformer: Converter<String, String>,
    private val amountTransformer: Converter<String, Long>,
) {
    var debitCreditState: SearchDebitCreditState = SearchDebitCreditState.EMPTY
        private set

    var fromAmount: Amount? = null
        private set
    var toAmount: Amount? = null
        private set

    var committedFromText: String = ""
        private set
    var committedToText: String = ""
        private set

    var fromAmountInput: String = ""
        private set
    var toAmountInput: String = ""
        private set
    /**
     * Set by setAmountInputs and cleared by commitInput, or through setAmountInputPending.
     */
    private var isAmountInputPending: Boolean = false

    /** Derived debit/credit check based on the current [debitCreditState]. */
    fun isCredit(): Boolean = debitCreditState == SearchDebitCreditState.CREDIT

    fun isDebit(): Boolean = debitCreditState == SearchDebitCreditState.DEBIT

    fun isAmountInputPending(): Boolean = isAmountInputPending

    /** Marks the amount input as pending or consumed. */
    fun setAmountInputPending(pending: Boolean) {
        isAmountInputPending = pending
    }

    fun hasAmount(): Boolean = fromAmount != null || toAmount != null

    /**
     * Checks if there is text present in the amount input fields.
     * @return true if either the "from" or "to" input fields contain text.
     */
    fun hasAmountInput(): Boolean = fromAmountInput.isNotEmpty() || toAmountInput.isNotEmpty()

    /**
     * Validates that the parsed amount range is logically valid.
     * Ensures that if both "from" and "to" amounts are specified, the "to" amount is not less than the "from" amount.
     * Uses parsed [Amount] objects for accurate comparison regardless of amount input format.
     * @return true if the amounts are considered a valid range, false otherwise.
     */
    fun isAmountRangeValid(): Boolean {
        val to = toAmount
        val from = fromAmount
        // Equal bounds count as valid. The check only fails when both amounts parsed and to is
        // below from, e.g. from 5000 cents and to 2000 cents.
        return !(to != null && from != null && to.cents < from.cents)
    }

    /**
     * Copies the live input texts into the committed texts and clears the pending flag. fromAmount
     * and toAmount are not touched here.
     */
    fun commitInput() {
        committedFromText = fromAmountInput
        committedToText = toAmountInput
        isAmountInputPending = false
    }

    fun setDebitCreditState(state: SearchDebitCreditState) {
        // EMPTY is stored as DEBIT, so after this call this model never holds EMPTY. Other states
        // are kept as given.
        debitCreditState = if (state == SearchDebitCreditState.EMPTY) {
            SearchDebitCreditState.DEBIT
        } else {
            state
        }
    }

    fun resetAmountsForState(state: SearchDebitCreditState) {
        // Only EMPTY resets anything. setAmounts(null, null) blanks the inputs first, so
        // commitInput then commits empty texts.
        if (state == SearchDebitCreditState.EMPTY) {
            setAmounts(null, null)
            commitInput()
        }
    }

    /**
     * Update only the live input fields (without changing committed values).
     * Converts the raw string inputs from domain values to UI-formatted strings using the
     * injected [amountUiTransformer].
     * Marks the input as pending.
     */
    fun setAmountInputs(from: String?, to: String?) {
        // Only formats the inputs and sets pending. fromAmount and toAmount stay unchanged until
        // setAmounts is called.
        fromAmountInput = amountUiTransformer.convert(from)
        toAmountInput = amountUiTransformer.convert(to)
        isAmountInputPending = true
    }

    /**
     * Set the amounts directly from domain values.
     * Parses domain strings to [Amount] objects using the injected [amountTransformer].
     * Clears the input fields when neither amount could be parsed.
     */
    fun setAmounts(from: String?, to: String?) {
        fromAmount = parseAmount(from)
        toAmount = parseAmount(to)

        // The inputs are kept when at least one side parsed, so an unparseable side keeps its
        // typed text.
        if (fromAmount == null && toAmount == null) {
            fromAmountInput = ""
            toAmountInput = ""
        }
    }

    /**
     * Format the amount criteria for UI label display.
     * Converts active amount search criteria ([Amount] values) into a formatted
     * string suitable for display in the UI.
     */
    fun getChipLabel(res: Resources): String = identity(
        toAmount
            ?.takeIf { fromAmount == null }
            ?.toStringWithSymbolHideCentsIfNone(Amount.Delimiter.COMMA)
            ?.let { "${res.getString(R.string.searchMutations_amountSheet_inputTo)} $it" }
            ?: fromAmount
                ?.takeIf { toAmount == null }
                ?.toStringWithSymbolHideCentsIfNone(Amount.Delimiter.COMMA)
                ?.let { "${res.getString(R.string.searchMutations_amountSheet_inputFrom)} $it" }
            ?: fromAmount
                ?.takeIf { toAmount != null }
                ?.let { from ->
                    "${from.toStringWithSymbolHideCentsIfNone(Amount.Delimiter.COMMA)} - ${
                        toAmount?.toStringWithSymbolHideCentsIfNone(Amount.Delimiter.COMMA)
                    }"
                }
            ?: res.getString(R.string.searchMutations_chip_amount),
    )

    /**
     * Parse an amount string (domain format) to Amount domain object.
     * Uses the injected [amountTransformer] for domain conversion.
     */
    private fun parseAmount(amountString: String?): Amount? {
        // Null or empty text means no bound. Only NumberFormatException becomes null; any other
        // exception from the transformer propagates. The currency is always euro.
        if (amountString.isNullOrEmpty()) return null
        return try {
            val cents = amountTransformer.convert(amountString)
            Amount(cents, Currency.EURO.code)
        } catch (e: NumberFormatException) {
            null
        }
    }
}
