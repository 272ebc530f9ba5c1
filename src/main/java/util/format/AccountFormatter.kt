/*
 * Top-level helpers that turn contract and balance data into display values: a formatted account
 * or card number, a drawable for a product group, a string resource for a card product id, and an
 * amount rounded to two decimals. formatAccountNumber picks the account number first, masks the
 * contract number for credit cards without one, and otherwise formats the contract number as a
 * long, delegating the masking to maskCardNumber. The functions keep no state, so they can be
 * called in any order.
 */
package util.format

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.lib.utils.NumberFormatter
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.CREDITS_ACBS
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.CREDITS_MAHUKO_NON_REVOLVING_AAB
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.CREDITS_MAHUKO_REVOLVING
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.INVESTMENTS
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.MORTGAGE
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.PAYMENT_ACCOUNTS
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.PAYMENT_SERVICES
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.SAVINGS_ACCOUNTS
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.VARIABLE_SAVINGS_TOR_BONUS
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.VARIABLE_SAVINGS_TOR_FLAT
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Balance
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ContractType
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.extensions.roundUpWithTwoDecimals
import java.math.BigDecimal

/**
 * Chooses one of three formats in priority order, so a credit card that does have an account
 * number is grouped in fours instead of masked. A null from whichever branch ran becomes a
 * ServerDataException that carries both numbers.
 */
fun formatAccountNumber(contract: Contract2): String {
    val formattedNumber = if (!contract.accountNumber.isNullOrEmpty()) {
        CardNumberFormatter.groupInFours(contract.accountNumber)
    } else if (contract.contractType == ContractType.CREDIT_CARD) {
        maskCardNumber(cardNumber = contract.contractNumber)
    } else {
        // toLong throws NumberFormatException for an empty, non-digit or too-large contract
        // number, so this branch needs a numeric contract number that fits in a Long.
        NumberFormatter.formatNumber(contract.contractNumber.toLong())
    }
    return formattedNumber
        ?: throw ServerDataException(
            IceException.IceExceptionType.GENERIC,
            "Formatted number should not be null given accountNumber ${contract.accountNumber} " +
                "and contract number ${contract.contractNumber}"
        )
}
/**
 * In case the amount of card digits is > 4, we will show ONLY the last 4 digits
 * In any other case we will show the full number
 */
fun maskCardNumber(cardNumberMask: String = "", cardNumber: String): String =
    if (cardNumber.isEmpty() || cardNumber.length <= 4) {
        // Numbers of four digits or fewer pass through unchanged, e.g. "1234" stays "1234". Longer
        // ones keep only the last four after the mask and a space, so "12345678" with mask "****"
        // gives "**** 5678", and with the default empty mask gives " 5678".
        cardNumber
    } else {
        "$cardNumberMask " + cardNumber.takeLast(4)
    }

@DrawableRes
fun productGroupIcon(productGroup: NewProductGroup): Int {
    // PAYMENT_SERVICES shares the credit card icon, and the else branch gives every unlisted group
    // the grey placeholder.
    return when (productGroup) {
        PAYMENT_ACCOUNTS -> R.drawable.product_icon_payment
        SAVINGS_ACCOUNTS,
        VARIABLE_SAVINGS_TOR_BONUS,
        VARIABLE_SAVINGS_TOR_FLAT -> R.drawable.pr_savings_saving
        CREDITS_ACBS,
        CREDITS_MAHUKO_NON_REVOLVING_AAB,
        CREDITS_MAHUKO_REVOLVING -> R.drawable.product_icon_credits
        INVESTMENTS -> R.drawable.product_icon_investment
        CREDIT_CARDS_PRIVATE_AND_RETAIL -> R.drawable.product_icon_creditcard
        PAYMENT_SERVICES -> R.drawable.product_icon_creditcard
        MORTGAGE -> R.drawable.product_icon_mortgage

        else -> R.drawable.core_icon_placeholder_grey_layer_big
    }
}


/**
 * Sets the card brand name based on the product id
 */
@StringRes
fun creditCardName(integer: Int?): Int {
    // A null id and any id not listed fall through to the silver Mastercard name, the same
    // resource returned for 2326 and 2935.
    return when (integer) {
        2939,
        2947 -> R.string.credit_cards_name_meespierson_silver
        2941,
        2949 -> R.string.credit_cards_name_meespierson_gold
        2320 -> R.string.credit_cards_name_visa_silver
        2322 -> R.string.credit_cards_name_visa_gold
        2328 -> R.string.credit_cards_name_mastercard_gold
        2945 -> R.string.credit_cards_name_mastercard_gold
        2937 -> R.string.credit_cards_name_mastercard_gold
        2326,
        2935 -> R.string.credit_cards_name_mastercard_silver
        else -> R.string.credit_cards_name_mastercard_silver
    }
}

/**
 * Builds the BigDecimal from the amount's string form, rounds it with roundUpWithTwoDecimals, and
 * parses the rounded text back into an Amount in the balance's own currency code.
 */
fun Balance.getRoundedUpAmount(): Amount = Amount.parse(
    BigDecimal(this.amount.toString()).roundUpWithTwoDecimals().toString(),
    this.currencyCode
)
