/*
 * Defines the per-loan-part mortgage actions, each a singleton bound to one app-to-web item.
 * fromMutation turns a mutation string from the data into one of these actions.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction

import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.DirectAction
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType

/**
 * Actions offered per loan part through its mutation possibilities.
 */
sealed class LoanAction(type: AppToWebItemType) : DirectAction(type) {
    /**
     * The match is exact and case-sensitive against the enum name. Example:
     * "MORTGAGE_CLAIM_CREDIT" gives ClaimCreditAction, while "mortgage_claim_credit" gives null.
     */
    companion object {
        /** Maps a mutation to the action whose app-to-web item has that name; null when none does. */
        fun fromMutation(mutation: String): LoanAction? =
            listOf(
                ExtraRedemptionAction, NewInterestAction, ChangeInterestAction, ChangeMortgageTypeAction,
                ClaimCreditAction, ConsiderationPeriodAction, RecurringRedemptionAction,
            ).firstOrNull { it.type.name == mutation }
    }
}

object ExtraRedemptionAction : LoanAction(AppToWebItemType.MORTGAGE_EXTRA_REDEMPTION)
object NewInterestAction : LoanAction(AppToWebItemType.MORTGAGE_CHANGE_CONDITIONS_AT_END_DATE)
object ChangeInterestAction : LoanAction(AppToWebItemType.MORTGAGE_CHANGE_CONDITIONS_AT_BEFORE_END_DATE)
object ChangeMortgageTypeAction : LoanAction(AppToWebItemType.MORTGAGE_CHANGE_REPAYMENT_METHOD)
object ClaimCreditAction : LoanAction(AppToWebItemType.MORTGAGE_CLAIM_CREDIT)
object ConsiderationPeriodAction : LoanAction(AppToWebItemType.MORTGAGE_CONSIDERATION_INTEREST_PERIOD)
/**
 * Its item has no MORTGAGE_ prefix, so its mutation string is "RECURRING_REDEMPTION".
 */
object RecurringRedemptionAction : LoanAction(AppToWebItemType.RECURRING_REDEMPTION)
