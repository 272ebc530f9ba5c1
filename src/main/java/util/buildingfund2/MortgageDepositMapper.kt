/*
 * Turns one MortgageResult into the building fund screen model. The construction deposit's amounts
 * become a header with formatted totals and stacked progress values, alongside interest and
 * end-date details, a claim flag, a declaration list and a transaction list.
 * mapConstructionDeposit is the only public entry point and drives every private helper. Nothing
 * is kept between calls apart from the injected formatter. Texts for statuses, rejection reasons
 * and transaction descriptions are matched by exact string, so any change in wording, case or
 * punctuation falls through to the fallback branch of each `when`.
 */
package util.buildingfund2

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.DateFormatter
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.InterestRateFormatter
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.Declaration
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageDataObject
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageResult
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.TransactionObject
import util.accountcard.AmountFormatter
import util.extensions.exhaustive
import util.mortgage3.fromAmountObject
import util.mortgage3.minus

/**
 * Maps the mortgage construction deposit data from the API to the building fund UI models.
 */
class MortgageDepositMapper(
    private val amountFormatter: AmountFormatter = AmountFormatter,
) {

    /**
     * Maps a MortgageResult to the loaded building fund UI state.
     *
     * @param result The mortgage result containing construction deposit data
     * @return The loaded UI state with formatted UI strings
     */
    fun mapConstructionDeposit(result: MortgageResult): BuildingFundUiState.BuildingFundUiModel {
        // Throws IllegalArgumentException with this message when the result has no construction
        // deposit, before any amount is read, so callers must pass only results that contain one.
        val constructionDeposit = requireNotNull(result.data.constructionDeposit) {
            "'constructionDeposit must not be null'"
        }

        // Converts the three amounts. Remaining is the actual balance less the reserved amount,
        // and spent is the opening amount less the actual balance. For example, taking minus as
        // subtraction, opening 1,000.00, actual 600.00 and reserved 150.00 give remaining 450.00
        // and spent 400.00.
        val balance = result.data.constructionDeposit.actualAmount.fromAmountObject()
        val reserved = result.data.constructionDeposit.reservedAmount.fromAmountObject()
        val maximum = result.data.constructionDeposit.openingAmount.fromAmountObject()
        val remaining = balance minus reserved
        val spent = maximum minus balance
        // The progress values stack in cents: primary covers remaining, secondary adds reserved,
        // and max adds spent, which sums to the opening amount. The example above gives 45000,
        // 60000 and 100000. A null reimbursementPercentage is formatted as "0".
        return BuildingFundUiState.BuildingFundUiModel(
            headerData = BuildingFundHeaderData(
                remainingAmount = remaining.formatAmount(),
                toPayAmount = reserved.formatAmount(),
                spentAmount = spent.formatAmount(),
                initialAmount = maximum.formatAmount(),
                primaryProgress = remaining.cents,
                secondaryProgress = remaining.cents + reserved.cents,
                maxProgress = remaining.cents + reserved.cents + spent.cents,
            ),
            detailsData = BuildingFundDetailsData(
                interestRate = InterestRateFormatter.format(
                    result.data.constructionDeposit.reimbursementPercentage ?: "0",
                ),
                endDate = DateFormatter.formatDate(result.data.constructionDeposit.endDate),
            ),
            isClaimEnabled = result.data.constructionDeposit.bouwdepotDeclarationsPossible,
            declarations = mapDeclarations(result.data.constructionDeposit),
            transactionData = mapTransactions(constructionDeposit),
        )
    }

    /**
     * A null declarations list becomes an empty list, so the UI always receives a list, kept in
     * the order the API sent.
     */
    private fun mapDeclarations(
        deposit: MortgageDataObject.ConstructionDeposit,
    ) = BuildingFundDeclarationData(
        declarations = deposit.declarations?.map { it.mapDeclaration() }
            ?.toList() ?: emptyList(),
    )

    /**
     * A null description becomes an empty string. Every declaration goes through
     * mapRejectionReason, so each one carries a PaymentReason whatever its status.
     */
    private fun Declaration.mapDeclaration() = BuildingFundDeclaration(
        amount = amount.fromAmountObject().formatAmount(),
        status = mapStatus(),
        description = description.orEmpty(),
        date = DateFormatter.formatDate(date),
        rejectionReason = mapRejectionReason(),
    )

    /**
     * Includes the currency and is used for header and declaration amounts. Transaction rows use
     * formatAmountPlain instead and show direction through isPositive.
     */
    private fun Amount.formatAmount(): String = amountFormatter.format(this).toString()

    private fun Amount.formatAmountPlain(): String =
        amountFormatter.format(this, showCurrency = false).toString()

    /**
     * Follows the same null-to-empty rule as mapDeclarations, and transactions keep the order the
     * API sent.
     */
    private fun mapTransactions(
        deposit: MortgageDataObject.ConstructionDeposit,
    ) = BuildingFundTransactionData(
        transactionItems = deposit.transactions?.map { it.mapTransaction() }
            ?.toList() ?: emptyList(),
    )

    // Unrecognised statuses are shown as pending.
    private fun Declaration.mapStatus(): DeclarationStatus = when (status) {
        "In behandeling" -> DeclarationStatus.Pending(statusString = status)
        "Verzonden" -> DeclarationStatus.Sent(statusString = status)
        "Uitbetaald" -> DeclarationStatus.Paid(statusString = status)
        "Virus gevonden" -> DeclarationStatus.Virus(statusString = status)
        "Afgekeurd" -> DeclarationStatus.Rejected(statusString = status)
        "Niet verwerkt" -> DeclarationStatus.NotProcessed(statusString = status)
        "Geannuleerd" -> DeclarationStatus.Cancelled(statusString = status)
        else -> DeclarationStatus.Pending(statusString = status.orEmpty())
    }.exhaustive

    /**
     * Matching is exact and case-sensitive. "uw bouwdepot is geblokkeerd" matches only that
     * lower-case text without a full stop, and "Uw bouwdepot is (tijdelijk) geblokkeerd." is a
     * different key from the longer repayment-request text. A null or unlisted reason becomes
     * UnknownReason carrying the original value.
     */
    private fun Declaration.mapRejectionReason(): PaymentReason = when (rejectionReason) {
        "U heeft geen of onvoldoende saldo in uw bouwdepot." -> PaymentReason.NoBalance(reasonString = rejectionReason)
        "U heeft geen lopende lening met een bouwdepot bij ons" -> PaymentReason.NoLoanpart(reasonString = rejectionReason)
        "Uw bouwdepot is (tijdelijk) geblokkeerd." -> PaymentReason.TempBlocked(reasonString = rejectionReason)
        "Fout bij verwerken. Graag opnieuw indienen." -> PaymentReason.ProcessingErrors(reasonString = rejectionReason)
        "uw bouwdepot is geblokkeerd" -> PaymentReason.Blocked(reasonString = rejectionReason)
        "U heeft een achterstand in uw betalingen." -> PaymentReason.PaymentArrears(reasonString = rejectionReason)
        "Uw bouwdepot is (tijdelijk) geblokkeerd i.v.m. lopend verzoek voor terugbetaling van uw lening." -> PaymentReason.RequestPayment(
            reasonString = rejectionReason,
        )

        "Error in transaction" -> PaymentReason.ErrorReason(reasonString = rejectionReason)
        "U declareert geen positief bedrag." -> PaymentReason.NegativeAmount(reasonString = rejectionReason)
        else -> PaymentReason.UnknownReason(reasonString = rejectionReason)
    }.exhaustive

    /**
     * Reformats the date to the dd-MM-yyyy pattern and leaves the currency off the amount text.
     * isPositive comes from a second conversion of the same amount, so the UI can show direction
     * separately from the number.
     */
    private fun TransactionObject.mapTransaction() = BuildingFundTransactionItem(
        date = DateFormatter.formatDate(date, outputFormat = "dd-MM-yyyy"),
        amount = amount.fromAmountObject().formatAmountPlain(),
        isPositive = amount.fromAmountObject().isPositive,
        description = mapTransactionDescription(),
    )

    /**
     * Known descriptions are replaced by string resources so the text can be localised. Any other
     * text goes through FreeFormat as received, with null shown as an empty string.
     */
    private fun TransactionObject.mapTransactionDescription(): MessageDescriptor = when (description) {
        "Beschikbaar gesteld krediet" -> {
            MessageDescriptor.FixedType(
                strId = R.string.mortgageBuildingFund_transaction_description_beschikbaarGesteldKrediet,
            )
        }

        "Tekort bouwdepotrekening" -> {
            MessageDescriptor.FixedType(
                strId = R.string.mortgageBuildingFund_transaction_description_tekortBouwdepotrekening,
            )
        }

        "Afsluitkosten" -> {
            MessageDescriptor.FixedType(strId = R.string.mortgageBuildingFund_transaction_description_afsluitkosten)
        }

        "Kosten voor verlengen van uw offerte" -> {
            MessageDescriptor.FixedType(
                strId = R.string.mortgageBuildingFund_transaction_description_kostenVerlengenOfferte,
            )
        }

        "Kosten Nat Hyp Garantie" -> {
            MessageDescriptor.FixedType(strId = R.string.mortgageBuildingFund_transaction_description_kostenNhg)
        }

        "Rentevergoeding" -> {
            MessageDescriptor.FixedType(strId = R.string.mortgageBuildingFund_transaction_description_rentevergoeding)
        }

        "Vergoeding voor veranderen van uw lening" -> {
            MessageDescriptor.FixedType(
                strId = R.string.mortgageBuildingFund_transaction_description_vergoedingVeranderenLening,
            )
        }

        "Verrekening i.v.m. maandbedrag/terugbetaling" -> {
            // Exact matching keeps this key apart from the shorter "Verrekening i.v.m.
            // maandbedrag" further down, and each maps to its own resource.
            MessageDescriptor.FixedType(
                strId = R.string.mortgageBuildingFund_transaction_description_verrekeningMaandbedragTerugbetaling,
            )
        }

        "Betaling uit uw bouwdepot" -> {
            MessageDescriptor.FixedType(strId = R.string.mortgageBuildingFund_transaction_description_betalingBouwdepot)
        }

        "Afgeboekt tekort" -> {
            MessageDescriptor.FixedType(strId = R.string.mortgageBuildingFund_transaction_description_afgeboektTekort)
        }

        "Verrekening i.v.m. maandbedrag" -> MessageDescriptor.FixedType(
            strId = R.string.mortgageBuildingFund_transaction_description_verrekeningMaandbedrag,
        )

        "Overige betalingen uit uw bouwdepot" -> MessageDescriptor.FixedType(
            strId = R.string.mortgageBuildingFund_transaction_description_overigeBetalingenBouwdepot,
        )

        "Afgeboekt overschot" -> MessageDescriptor.FixedType(
            strId = R.string.mortgageBuildingFund_transaction_description_afgeboektOverschot,
        )

        else -> MessageDescriptor.FreeFormat(descriptionStr = description.orEmpty())
    }.exhaustive
}
