/*
 * Turns a raw personal loan result into values ready for display: a masked contract number, euro
 * amounts, a repaid percentage, Dutch-formatted interest, grouped account number and day-first
 * dates, plus string resource ids for credit purpose and contract status. All properties are
 * computed once in initializers when the object is built, using the private helpers below.
 * Initializers run in declaration order, so any helper they call must read only the wrapped result
 * and not a later property. Dates are parsed and formatted in the Amsterdam time zone, and an
 * unparsable date becomes null instead of throwing.
 */
package util.personalloan

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.lib.utils.PercentCalculator
import com.calrinor.nl.mobile.payments.modules.products.loan.data.result.ContractStatusType
import com.calrinor.nl.mobile.payments.modules.products.loan.data.result.CreditPurposeType
import com.calrinor.nl.mobile.payments.modules.products.loan.data.result.PersonalLoanWrapperResult
import util.extensions.MaskFormatter
import util.extensions.TimeZones
import util.extensions.format as formatDateValue
import util.extensions.identity
import util.extensions.parseDate
import java.text.NumberFormat
import java.util.Locale

class PersonalLoanInfo(private val personalLoanWrapperResult: PersonalLoanWrapperResult) {

    val contractType: String = personalLoanWrapperResult.personalLoanContractResult.contractType
    val contractNumber: String = run {
        val raw = personalLoanWrapperResult.personalLoanContractResult.contractNumber.toString()
        // An 8-character contract number gets the eight-slot mask, and every other length, shorter
        // or longer, gets the nine-slot mask.
        MaskFormatter().mask(raw, if (raw.length == 8) "xx.xx.xx.xx" else "xx.xx.xx.xxx")
    }
    /**
     * Each amount is turned into text and then parsed as a euro Amount by toAmount.
     */
    val creditBalance = toAmount(personalLoanWrapperResult.personalLoanCreditResult.creditBalance.toString())
    val creditBalanceWithoutInterest =
        toAmount(personalLoanWrapperResult.personalLoanCreditResult.creditBalanceWithoutInterest.toString())
    val creditAmount = toAmount(personalLoanWrapperResult.personalLoanCreditResult.creditAmount.toString())
    val nextPaymentAmount = toAmount(personalLoanWrapperResult.personalLoanCreditResult.nextPaymentAmount.toString())
    val arrearsAmount = toAmount(personalLoanWrapperResult.personalLoanCreditResult.arrearsAmount.toString())
    /**
     * The repaid amount is the credit amount minus the balance without interest, clamped at zero,
     * and it is passed with the original credit amount to PercentCalculator.
     */
    val repaidPercentage: Int = PercentCalculator.percentage(
        personalLoanWrapperResult.personalLoanCreditResult.creditAmount,
        getRepaidAmount(),
    )

    val defaulter: Boolean = personalLoanWrapperResult.personalLoanContractResult.isDefaulter
    val remainingMonths: Int = personalLoanWrapperResult.personalLoanCreditResult.remainingNumberOfMonths
    /**
     * A missing holder name or account number becomes an empty string, and the empty account
     * number is still passed to the grouping helper.
     */
    val settlementHolderName: String = personalLoanWrapperResult.personalLoanCreditResult.settlementAccountHolderName.orEmpty()
    val settlementAccountNumber: String =
        formatAccountNumber(personalLoanWrapperResult.personalLoanCreditResult.settlementAccountNumber.orEmpty())
    /**
     * A blank start date skips parsing and gives null, and a badly formatted date also ends as
     * null through formatDate.
     */
    val contractStartDate: String? =
        personalLoanWrapperResult.personalLoanContractResult.contractStartDate
            .takeIf { it.isNotBlank() }
            ?.let { formatDate(it) }
    /**
     * Uses Dutch number formatting with at least two decimals, so 6.5 becomes "6,50%" and 6.125
     * becomes "6,125%".
     */
    val annualInterestText: String =
        "${formatDecimal(personalLoanWrapperResult.personalLoanCreditResult.annualInterestPercentage)}%"

    /**
     * The when is an expression with no else branch, so any new CreditPurposeType constant needs
     * its own branch here or the code will not compile.
     */
    fun getCreditPurposeStringRes(): Int = when (personalLoanWrapperResult.personalLoanCreditResult.creditPurpose) {
        CreditPurposeType.UNKNOWN -> R.string.personalLoan_creditpurpose_unknown
        CreditPurposeType.CAR -> R.string.personalLoan_creditpurpose_car
        CreditPurposeType.BOAT -> R.string.personalLoan_creditpurpose_boat
        CreditPurposeType.CARAVAN -> R.string.personalLoan_creditpurpose_caravan
        CreditPurposeType.MOTOR -> R.string.personalLoan_creditpurpose_motor
        CreditPurposeType.RENOVATION -> R.string.personalLoan_creditpurpose_renovation
        CreditPurposeType.REFINANCE_OTHER_LOAN -> R.string.personalLoan_creditpurpose_refinanceloan
        CreditPurposeType.DEBT_RESTRUCTURE -> R.string.personalLoan_creditpurpose_debtrestructure
        CreditPurposeType.TAX_PAYMENT -> R.string.personalLoan_creditpurpose_taxpayment
        CreditPurposeType.BUSINESS -> R.string.personalLoan_creditpurpose_business
        CreditPurposeType.HOUSE_PURCHASE -> R.string.personalLoan_creditpurpose_housepurchase
        CreditPurposeType.FINANCING_COST_MORTGAGE -> R.string.personalLoan_creditpurpose_mortgage
        CreditPurposeType.DEBT_FINANCING -> R.string.personalLoan_creditpurpose_debtfinancing
        CreditPurposeType.ADDITIONAL_HOUSING_COST -> R.string.personalLoan_creditpurpose_additionalhousingcost
        CreditPurposeType.HOUSEHOLD_COST -> R.string.personalLoan_creditpurpose_householdcost
        CreditPurposeType.EXTRA_FINANCE -> R.string.personalLoan_creditpurpose_finance
        CreditPurposeType.RENOVATE_SECOND_HOUSE -> R.string.personalLoan_creditpurpose_secondhouse
        CreditPurposeType.STUDY -> R.string.personalLoan_creditpurpose_study
        CreditPurposeType.OTHERE_BIG_PURCHASE -> R.string.personalLoan_creditpurpose_bigpurchase
        CreditPurposeType.OTHERS -> R.string.personalLoan_creditpurpose_others
    }.identity()

    /**
     * The same exhaustiveness rule applies to ContractStatusType.
     */
    fun getContractStatusStringRes(): Int = when (personalLoanWrapperResult.personalLoanContractResult.contractStatus) {
        ContractStatusType.ACTIVE -> R.string.personalLoan_contractstatus_active
        ContractStatusType.REDEEMED -> R.string.personalLoan_contractstatus_redeemed
        ContractStatusType.CLOSED -> R.string.personalLoan_contractstatus_closed
        ContractStatusType.TERMINATED -> R.string.personalLoan_contractstatus_terminated
    }.identity()

    /**
     * Unlike the start date, this is worked out on every call, and a null, blank or unparsable
     * date all give null.
     */
    fun getFormattedNextPaymentDate(): String? =
        personalLoanWrapperResult.personalLoanCreditResult.nextPaymentDate
            ?.takeIf { it.isNotBlank() }
            ?.let { formatDate(it) }

    // Converts "yyyy-MM-dd" to "dd-MM-yyyy"; null when the date cannot be parsed.
    private fun formatDate(date: String): String? {
        return try {
            // Any exception from parsing or formatting is caught below, so callers must handle
            // null and never an error.
            parseDate(date, "yyyy-MM-dd", TimeZones.amsterdam).formatDateValue("dd-MM-yyyy", TimeZones.amsterdam)
        } catch (e: Exception) {
            null
        }
    }

    private fun toAmount(amountText: String): Amount {
        // Every amount is tagged as euro whatever its source.
        return Amount.parse(amountText, Currency.EURO.code)
    }

    // Amount already paid off, never negative.
    private fun getRepaidAmount(): Number {
        // The interest-free balance is used so only principal counts as repaid: credit 10000 and
        // balance 7500 give 2500, while a balance of 10200 gives −200, which is clamped to 0.
        val d = personalLoanWrapperResult.personalLoanCreditResult.creditAmount - personalLoanWrapperResult.personalLoanCreditResult.creditBalanceWithoutInterest
        return if (d > 0) d else 0
    }

    private fun formatDecimal(amount: Double): CharSequence {
        // The Dutch locale uses a comma for decimals and a dot for grouping, so 1234.5 formats as
        // "1.234,50".
        val instance = NumberFormat.getNumberInstance(Locale("nl", "NL"))
        instance.minimumFractionDigits = 2
        return instance.format(amount)
    }

    private fun formatAccountNumber(number: String): String {
        return CardNumberFormatter.groupInFours(number)
    }
}
