/*
 * Turns one loan part of a mortgage result into the success state of the component details screen.
 * findComponent picks the loan part whose number matches the request and hands it to
 * buildComponent. buildComponent assembles four pieces: a header, the direct actions from the
 * part's possible mutations, an info block of formatted texts, and an amounts model built by the
 * build helpers. Every money value goes through formatAmount and the injected formatter, and every
 * date is rendered as dd-MM-yyyy. The class keeps no state between calls apart from that
 * formatter.
 */
package util.componentdetails.model

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.BankspaarChecker
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.DateFormatter
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.InterestRateFormatter
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.ChangeInterestAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.ChangeMortgageTypeAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.ClaimCreditAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.ConsiderationPeriodAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.ExtraRedemptionAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.LoanAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.NewInterestAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.RecurringRedemptionAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageComponentObject
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageResult
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.accountcard.AmountFormatter
import util.directactions.MortgageActionMapper
import util.directactions.DirectActionUiItem
import util.directactions.DirectActionsState
import util.mortgage3.fromAmountObject
import util.mortgage3.minus
import util.mortgage3.RepaymentProgress
import util.mortgageoverview2.LoanPartNumberFormatter
import java.util.Locale
import java.util.NoSuchElementException

/**
 * The formatter defaults to the AmountFormatter object; any other instance passed here is used for
 * every amount this mapper formats.
 */
class MortgageComponentMapper(
    private val amountFormatter: AmountFormatter = AmountFormatter,
) {

    /**
     * Scans the loan parts in list order and returns the state for the first match, so with
     * duplicate numbers the later parts are never reached.
     */
    fun findComponent(
        result: MortgageResult,
        componentNumber: String,
    ): ComponentDetailsUiState.ComponentDetailsSuccess {
        for (component in result.data.loanParts) {
            // Both sides are parsed as integers, so "007" matches "7"; a side that is not an
            // integer makes toInt throw NumberFormatException, which escapes to the caller.
            if (component.loanPartNumber.toInt() == componentNumber.toInt()) {
                // The requested componentNumber is passed on, not the part's own loanPartNumber,
                // so the header and the title show the number in the form the caller gave it,
                // before padding.
                return buildComponent(
                    contractMask = result.data.contractNr,
                    componentId = componentNumber,
                    component = component,
                )
            }
        }
        // No match, including an empty loanParts list, ends in NoSuchElementException rather than
        // a null or an error state, so callers must catch it.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * contractMask receives the raw contractNr; masking happens only inside
     * ComponentTitleFormatter, and for the savings account in the bankspaarData block below.
     */
    private fun buildComponent(
        contractMask: String,
        componentId: String,
        component: MortgageComponentObject,
    ): ComponentDetailsUiState.ComponentDetailsSuccess {
        // Generate the header
        val header = ComponentDetailsHeaderData(
            description = component.description.orEmpty(),
            componentNumber = LoanPartNumberFormatter.padLoanPartNumber(componentId),
        )

        // Generate the potential actions
        val actions = toMutationOptions(component)
        // The title is the masked contractMask, then " - ", then componentId with the same padding
        // the header uses.
        val title = ComponentTitleFormatter.formatTitle(contractMask, componentId)
        // The principal sum is shown as the original amount; toString turns the formatter's text,
        // or "" when it returned null, into a plain String.
        val original = formatAmount(component.principalSum.fromAmountObject()).toString()
        // All three dates in this method use the same dd-MM-yyyy output pattern, so changing the
        // display format means changing each call.
        val endDate = DateFormatter.formatDate(component.loanPartEnddate, outputFormat = "dd-MM-yyyy")
        val securityType = toGuaranteeType(component)
        val mortgageType = component.mortgageType
        val interestPeriod = component.fixedInterestPeriodDescription
        val interestRate = InterestRateFormatter.format(component.interestRate)
        val interestFixedUntil = DateFormatter.formatDate(component.loanFixedInterestPeriodEndDate, outputFormat = "dd-MM-yyyy")
        val interestType = component.fixedInterestPeriod
        val interestDeliberationType = component.considerationInterestType
        val interestDeliberationDate = DateFormatter.formatDate(component.startDateConsiderationInterest, outputFormat = "dd-MM-yyyy")
        val redemptionPlan = component.redemptionMethod
        // Bankspaar data needs both checks to pass: BankspaarChecker must accept the part and a
        // savings account must exist; otherwise the info block gets null.
        val bankspaarData: ComponentDetailsBankspaarData? = if (BankspaarChecker(component).isBankspaar() && component.savingsAccount != null) {
            // The savings account number is masked with the same function as the contract number,
            // and a missing savings interest rate becomes "" before formatting.
            ComponentDetailsBankspaarData(
                accountNumber = MortgageActionMapper.maskContractId(component.savingsAccount?.accountNumber.orEmpty()),
                targetCapital = formatAmount(component.savingsAccount?.targetCapital.fromAmountObject()).toString(),
                savingsBalance = formatAmount(component.savingsAccount?.savingsBalance.fromAmountObject()).toString(),
                paymentAmount = formatAmount(component.savingsAccount?.paymentAmount.fromAmountObject()).toString(),
                interestRate = InterestRateFormatter.format(component.savingsAccount?.interestRate.orEmpty()),
                endDate = DateFormatter.formatDate(component.savingsAccount?.endDate, outputFormat = "dd-MM-yyyy"),
            )
        } else {
            null
        }
        // The info block gathers the texts above; mortgage type, fixed period description and
        // type, consideration type and redemption method are passed through unformatted.
        val info = ComponentDetailsInfoData(
            componentNumber = title,
            originalAmount = original,
            endDateOfComponent = endDate,
            typeOfGuarantee = securityType,
            typeOfMortgage = mortgageType,
            fixedPeriod = interestPeriod,
            interest = interestRate,
            endDateOfPeriod = interestFixedUntil,
            fixedInterestPeriod = interestType,
            considerationInterestType = interestDeliberationType,
            considerationInterestStartDate = interestDeliberationDate,
            redemptionMethod = redemptionPlan,
            bankspaarData = bankspaarData,
        )

        // Build the amounts and the success state
        val monthlyPaymentAmount = buildMonthlyPayment(component)
        val remainingDebtAmount = buildRemainingDebt(component)
        // Extra redemption is null when its amount is zero, so a part without extra redemption
        // carries null in the amounts model.
        val monthlyRedemptionAmount = buildExtraRedemption(component)
        // Both savings amounts test redemptionMethod against the exact, case-sensitive string
        // "Bankspaar" instead of using BankspaarChecker, so they can be present while
        // bankspaarData is null, for instance when savingsAccount is missing.
        val savingsPaymentAmount = buildSavingsPayment(component)
        val savingsBalanceAmount = buildSavingsBalance(component)
        // Monthly payment and remaining debt are always present; the other three fields may be
        // null.
        val amounts = ComponentAmountsModel(
            monthlyPayment = monthlyPaymentAmount,
            remainingDebt = remainingDebtAmount,
            monthlyExtraRedemption = monthlyRedemptionAmount,
            monthlySavingsDeposit = savingsPaymentAmount,
            savingsBalance = savingsBalanceAmount,
        )
        // The success state bundles the header, actions, info and amounts, and findComponent
        // returns it unchanged.
        return ComponentDetailsUiState.ComponentDetailsSuccess(
            detailsHeaderData = header,
            directActions = actions,
            detailsInfoData = info,
            componentAmounts = amounts,
        )
    }

    /**
     * Lower-cases publicGuarantee with the default locale, so "NHG" and "nhg" both give
     * NhgGuarantee and "Gemeente" gives MunicipalGuarantee; null, empty or any other text falls to
     * NoGuarantee.
     */
    private fun toGuaranteeType(component: MortgageComponentObject): PublicGuaranteeType {
        return when (component.publicGuarantee?.lowercase(Locale.getDefault())) {
            "gemeente" -> PublicGuaranteeType.MunicipalGuarantee
            "nhg" -> PublicGuaranteeType.NhgGuarantee
            else -> PublicGuaranteeType.NoGuarantee
        }
    }

    /**
     * Keeps only the mutations flagged isPossible, then maps each through LoanAction.fromMutation;
     * mutations it returns null for are dropped, and the list order is kept.
     */
    private fun toMutationOptions(component: MortgageComponentObject?): DirectActionsState {
        val displayedActions = component?.mutationPossibilities
            ?.filter { it.isPossible }
            ?.mapNotNull { mutationPossibilities ->
                LoanAction.fromMutation(mutationPossibilities.mutation)
            }

        // A null component, a null mutation list, or a list that is empty after filtering all give
        // EmptyState, so LoadedState always holds at least one item.
        return if (displayedActions != null && displayedActions.isNotEmpty()) {
            DirectActionsState.LoadedState(
                items = toActions(actions = displayedActions),
            )
        } else {
            DirectActionsState.EmptyState
        }
    }

    /**
     * Produces one item per action in the same order; a repeated action yields a repeated item.
     */
    private fun toActions(
        actions: List<LoanAction>,
    ): List<DirectActionUiItem> {
        // The when is exhaustive without an else, so each new LoanAction needs a branch here
        // before this compiles.
        return actions.map {
            // Each branch pairs the action with its title and description strings, the tracking
            // key from AnalyticsActionCase and a new analytics event instance; the action itself
            // is stored on the item.
            when (it) {
                ExtraRedemptionAction -> DirectActionUiItem(
                    action = it,
                    titleResource = R.string.mortgageAction_title_extraRedemption,
                    descriptionResource = R.string.mortgageDirectAction_content_extraRedemption,
                    trackingTag = AnalyticsActionCase.MORTGAGE_COMPONENT_EXTRA_REDEMPTION.key,
                    analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageExtraRedemptionEvent(),
                )

                NewInterestAction -> DirectActionUiItem(
                    action = it,
                    titleResource = R.string.mortgageAction_title_chooseNewInterest,
                    descriptionResource = R.string.mortgageDirectAction_content_chooseNewInterest,
                    trackingTag = AnalyticsActionCase.MORTGAGE_COMPONENT_NEW_INTEREST.key,
                    analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageChooseNewInterestEvent(),
                )

                ChangeInterestAction -> DirectActionUiItem(
                    action = it,
                    titleResource = R.string.mortgageAction_title_changeInterestRate,
                    descriptionResource = R.string.mortgageDirectAction_content_changeInterestRate,
                    trackingTag = AnalyticsActionCase.MORTGAGE_COMPONENT_CHANGE_INTEREST.key,
                    analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageChangeInterestRateEvent(),
                )

                ChangeMortgageTypeAction -> DirectActionUiItem(
                    action = it,
                    titleResource = R.string.mortgageAction_title_changeMortgageType,
                    descriptionResource = R.string.mortgageDirectAction_content_changeMortgageType,
                    trackingTag = AnalyticsActionCase.MORTGAGE_COMPONENT_CHANGE_MORTGAGE_TYPE.key,
                    analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageChangeTypeEvent(),
                )

                ClaimCreditAction -> DirectActionUiItem(
                    action = it,
                    titleResource = R.string.mortgageAction_title_claimCredit,
                    descriptionResource = R.string.mortgageDirectAction_content_claimCredit,
                    trackingTag = AnalyticsActionCase.MORTGAGE_COMPONENT_CLAIM_CREDIT.key,
                    analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageClaimCreditEvent(),
                )

                ConsiderationPeriodAction -> DirectActionUiItem(
                    action = it,
                    titleResource = R.string.mortgageAction_title_considerationInterestPeriod,
                    descriptionResource = R.string.mortgageDirectAction_content_considerationInterestPeriod,
                    trackingTag = AnalyticsActionCase.MORTGAGE_COMPONENT_CONSIDERATION_INTEREST_PERIOD.key,
                    analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageInterestPeriodEvent(),
                )

                RecurringRedemptionAction -> DirectActionUiItem(
                    action = it,
                    titleResource = R.string.mortgageAction_title_recurringRedemption,
                    descriptionResource = R.string.mortgageDirectAction_content_recurringRedemption,
                    trackingTag = AnalyticsActionCase.MORTGAGE_COMPONENT_RECURRING_REDEMPTION.key,
                    analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageRecurringRedemptionComponentEvent(),
                )
            }
        }
    }

    /**
     * The monthly payment row is always built, with no zero check.
     */
    private fun buildMonthlyPayment(component: MortgageComponentObject): SimpleAmountModel =
        SimpleAmountModel(
            labelResId = R.string.mortgageComponent_label_monthlyPaymentAmount,
            amount = formatAmount(component.monthlyPaymentAmount.fromAmountObject()),
        )

    /**
     * Builds the remaining-debt progress row from the principal sum and the remaining debt.
     */
    private fun buildRemainingDebt(component: MortgageComponentObject): ProgressAmountModel {
        val principalSum = component.principalSum.fromAmountObject()
        val remainingDebt = component.remainingDebt.fromAmountObject()
        // Amount already repaid: for example, a principal of 200,000 minus a remaining debt of
        // 150,000 gives 50,000, which is shown as the secondary amount.
        val redemption = principalSum minus remainingDebt
        // RepaymentProgress gets the total first and the repaid part second, here 200,000 and
        // 50,000, and its result is stored as the progress value.
        val percentagePaid = RepaymentProgress.percentPaid(principalSum, redemption)
        // Total and secondary amounts become Strings, while mainAmount keeps the formatter's value
        // as returned.
        return ProgressAmountModel(
            labelResId = R.string.mortgageComponent_label_remainingDebt,
            progressDescriptionResId = R.string.mortgageDashboard_label_mortgageRepaid_format,
            totalAmount = formatAmount(principalSum).toString(),
            mainAmount = formatAmount(remainingDebt),
            secondaryAmount = formatAmount(redemption).toString(),
            progress = percentagePaid,
        )
    }

    private fun buildExtraRedemption(component: MortgageComponentObject): SimpleAmountModel? {
        // fromAmountObject is called twice on the same field, once for the zero test and once for
        // formatting, so any change to the source field must be made in both places.
        return if (component.monthlyExtraRedemptionAmount.fromAmountObject().isZero()) {
            null
        } else {
            SimpleAmountModel(
                labelResId = R.string.mortgageComponent_label_monthlyExtraRedemptionAmount,
                amount = formatAmount(component.monthlyExtraRedemptionAmount.fromAmountObject()),
            )
        }
    }

    /**
     * Built only for parts whose redemptionMethod is exactly "Bankspaar"; any other value,
     * including "bankspaar", returns null.
     */
    private fun buildSavingsPayment(component: MortgageComponentObject): SimpleAmountModel? {
        return if (component.redemptionMethod != "Bankspaar") {
            null
        } else {
            // The payment amount is read through a safe call, so a missing savings account still
            // yields a model, holding whatever fromAmountObject and the formatter make of null.
            SimpleAmountModel(
                labelResId = R.string.mortgageComponent_label_savingsAccount_paymentAmount,
                amount = formatAmount(component.savingsAccount?.paymentAmount.fromAmountObject()),
            )
        }
    }

    /**
     * Uses the same exact "Bankspaar" test as buildSavingsPayment; no secondary amount is passed
     * to ProgressAmountModel2.
     */
    private fun buildSavingsBalance(component: MortgageComponentObject): ProgressAmountModel2? {
        return if (component.redemptionMethod != "Bankspaar") {
            null
        } else {
            val savingsBalance = component.savingsAccount?.savingsBalance.fromAmountObject()
            val targetCapital = component.savingsAccount?.targetCapital.fromAmountObject()
            val savingsBalanceFormatted = formatAmount(savingsBalance)
            val targetCapitalFormatted = formatAmount(targetCapital).toString()
            // As in buildRemainingDebt, the total comes first: a target of 50,000 and a balance of
            // 20,000 are passed as (50,000, 20,000).
            val percentagePaid = RepaymentProgress.percentPaid(targetCapital, savingsBalance)
            ProgressAmountModel2(
                labelResId = R.string.mortgageComponent_label_savingsAccount_savingsBalance,
                progressDescriptionResId = R.string.mortgageDashboard_label_mortgageSaved_format,
                totalAmount = targetCapitalFormatted,
                mainAmount = savingsBalanceFormatted,
                progress = percentagePaid,
            )
        }
    }


    /**
     * This is the single place where amounts are formatted: a null from the formatter becomes "",
     * so every caller gets a non-null value and shows empty text instead of failing.
     */
    private fun formatAmount(amount: Amount) =
        amountFormatter.format(amount) ?: ""

}
