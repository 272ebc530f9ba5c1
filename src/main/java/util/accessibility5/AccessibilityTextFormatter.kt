/*
 * Builds spoken descriptions of dashboard items as plain strings. It does this by picking a string
 * resource and filling its placeholders with fields from a UI model. Account, investment and tile
 * descriptions branch on the model's AccountAccessibilityType. External accounts branch on their
 * balance loading state instead. The total balance header branches on an integer header type.
 * Every amount goes through formatAmountWithCurrencyDescription before insertion, so amounts
 * always reach the string in its spoken form. The object keeps no state, and each call reads
 * resources from the Context or Resources passed in.
 */
package util.accessibility5

import android.content.Context
import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountAccessibilityType
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.ContractItemAccessibilityUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.ExternalAccountItemAccessibilityUiModel
import util.accessibility3.formatAmountWithCurrencyDescription

/**
 * The object has no fields, so calls do not depend on each other and can come in any order from
 * any screen.
 */
object AccessibilityTextFormatter {

    /**
     * Each branch passes its arguments in the order the chosen string's placeholders expect.
     * DEFAULT, MINOR and CJ pass four values: resolved product name, customer name, number and
     * spoken amount. Reordering arguments here changes the sentence without any compile error.
     */
    fun describeAccount(context: Context, contractItemAccessibilityModel: ContractItemAccessibilityUiModel): String {
        val res = context.resources
        // This `when` is used as an expression over an enum, so it must cover every constant.
        // Adding an AccountAccessibilityType constant stops compilation until a branch is added
        // here and in each other method that switches on type.
        return when (contractItemAccessibilityModel.type) {
            AccountAccessibilityType.DEFAULT ->
                res.getString(
                    R.string.dashboard_accounts_account_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.customerName,
                    contractItemAccessibilityModel.number,
                    formatAmountWithCurrencyDescription(res, contractItemAccessibilityModel.amount)
                )

            AccountAccessibilityType.MINOR ->
                res.getString(
                    R.string.dashboard_accounts_account_Minor_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.customerName,
                    contractItemAccessibilityModel.number,
                    formatAmountWithCurrencyDescription(res, contractItemAccessibilityModel.amount)
                )

            AccountAccessibilityType.CJ ->
                res.getString(
                    R.string.dashboard_accounts_account_CJ_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.customerName,
                    contractItemAccessibilityModel.number,
                    formatAmountWithCurrencyDescription(res, contractItemAccessibilityModel.amount)
                )

            // WITH_ALIAS omits customerName, so its string gets only three values: product name,
            // number and amount.
            AccountAccessibilityType.WITH_ALIAS ->
                res.getString(
                    R.string.dashboard_accounts_account_alias_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.number,
                    formatAmountWithCurrencyDescription(res, contractItemAccessibilityModel.amount)
                )
        }
    }

    /**
     * Here the branch depends on the balance loading state rather than an account type. Only the
     * loaded state reads the amount.
     */
    fun describeExternalAccount(
        context: Context,
        externalAccountItemAccessibilityUiModel: ExternalAccountItemAccessibilityUiModel
    ): String {
        val res = context.resources
        // This is also an exhaustive expression over the enum, so any new loading state needs its
        // own branch here.
        return when (externalAccountItemAccessibilityUiModel.balanceLoadingState) {
            ExternalAccount.BalanceLoadingState.BALANCE_LOADED ->
                res.getString(
                    R.string.dashboard_accounts_multibankingaccount_acc,
                    externalAccountItemAccessibilityUiModel.name,
                    externalAccountItemAccessibilityUiModel.number,
                    formatAmountWithCurrencyDescription(res, externalAccountItemAccessibilityUiModel.amount)
                )

            // The loading, error and consent-expired branches pass only name and number. The
            // model's amount is never read in these states, so it does not affect their text.
            ExternalAccount.BalanceLoadingState.BALANCE_LOADING ->
                res.getString(
                    R.string.dashboard_accounts_multibankingaccount_loading_acc,
                    externalAccountItemAccessibilityUiModel.name,
                    externalAccountItemAccessibilityUiModel.number
                )

            ExternalAccount.BalanceLoadingState.BALANCE_ERROR ->
                res.getString(
                    R.string.dashboard_accounts_multibankingaccount_error_acc,
                    externalAccountItemAccessibilityUiModel.name,
                    externalAccountItemAccessibilityUiModel.number
                )

            ExternalAccount.BalanceLoadingState.CONSENT_EXPIRED ->
                res.getString(
                    R.string.dashboard_accounts_multibankingaccount_renew_acc,
                    externalAccountItemAccessibilityUiModel.name,
                    externalAccountItemAccessibilityUiModel.number
                )
        }
    }

    /**
     * Follows the same pattern and argument order as describeAccount, but with investment string
     * resources. WITH_ALIAS again drops the customer name.
     */
    fun describeInvestment(context: Context, contractItemAccessibilityModel: ContractItemAccessibilityUiModel): String {
        val res = context.resources
        return when (contractItemAccessibilityModel.type) {
            AccountAccessibilityType.DEFAULT ->
                res.getString(
                    R.string.dashboard_products_investment_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.customerName,
                    contractItemAccessibilityModel.number,
                    formatAmountWithCurrencyDescription(res, contractItemAccessibilityModel.amount)
                )

            AccountAccessibilityType.MINOR ->
                res.getString(
                    R.string.dashboard_products_investment_acc_Minor,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.customerName,
                    contractItemAccessibilityModel.number,
                    formatAmountWithCurrencyDescription(res, contractItemAccessibilityModel.amount)
                )

            AccountAccessibilityType.CJ ->
                res.getString(
                    R.string.dashboard_products_investment_acc_CJ,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.customerName,
                    contractItemAccessibilityModel.number,
                    formatAmountWithCurrencyDescription(res, contractItemAccessibilityModel.amount)
                )

            AccountAccessibilityType.WITH_ALIAS ->
                res.getString(
                    R.string.dashboard_products_investment_alias_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.number,
                    formatAmountWithCurrencyDescription(res, contractItemAccessibilityModel.amount)
                )
        }
    }

    /**
     * The tile variant leaves out the account number. DEFAULT, MINOR and CJ pass product name,
     * customer name and amount, while WITH_ALIAS passes only product name and amount.
     */
    fun describeTileAccount(context: Context, contractItemAccessibilityModel: ContractItemAccessibilityUiModel): String {
        val res = context.resources
        return when (contractItemAccessibilityModel.type) {
            AccountAccessibilityType.DEFAULT ->
                res.getString(
                    R.string.dashboard_tile_account_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.customerName,
                    formatAmountWithCurrencyDescription(res, contractItemAccessibilityModel.amount)
                )

            AccountAccessibilityType.MINOR ->
                res.getString(
                    R.string.dashboard_tile_account_minor_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.customerName,
                    formatAmountWithCurrencyDescription(res, contractItemAccessibilityModel.amount)
                )

            AccountAccessibilityType.CJ ->
                res.getString(
                    R.string.dashboard_tile_account_cj_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.customerName,
                    formatAmountWithCurrencyDescription(res, contractItemAccessibilityModel.amount)
                )

            AccountAccessibilityType.WITH_ALIAS ->
                res.getString(
                    R.string.dashboard_tile_account_alias_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    formatAmountWithCurrencyDescription(res, contractItemAccessibilityModel.amount)
                )
        }
    }

    /**
     * Mortgage tiles carry no amount, so no amount formatting happens here. The strings take
     * product name, customer name and number, or just product name and number for WITH_ALIAS.
     * Callers must not pass a MINOR model, because that branch throws.
     */
    fun describeMortgageTile(context: Context, contractItemAccessibilityModel: ContractItemAccessibilityUiModel): String {
        val res = context.resources
        return when (contractItemAccessibilityModel.type) {
            AccountAccessibilityType.DEFAULT ->
                res.getString(
                    R.string.dashboard_tile_mortgages_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.customerName,
                    contractItemAccessibilityModel.number
                )

            AccountAccessibilityType.CJ ->
                res.getString(
                    R.string.dashboard_tile_mortgages_cj_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.customerName,
                    contractItemAccessibilityModel.number
                )

            AccountAccessibilityType.WITH_ALIAS ->
                res.getString(
                    R.string.dashboard_tile_mortgages_alias_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.number
                )

            // Throws an IllegalArgumentException with no message rather than returning text. This
            // keeps the `when` exhaustive while rejecting MINOR models.
            AccountAccessibilityType.MINOR -> throw IllegalArgumentException()
        }
    }

    /**
     * Same shape and precondition as describeMortgageTile, but with credit card strings. No amount
     * is included, and a MINOR model throws.
     */
    fun describeCreditCardTile(context: Context, contractItemAccessibilityModel: ContractItemAccessibilityUiModel): String {
        val res = context.resources
        return when (contractItemAccessibilityModel.type) {
            AccountAccessibilityType.DEFAULT ->
                res.getString(
                    R.string.dashboard_tile_creditcard_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.customerName,
                    contractItemAccessibilityModel.number
                )

            AccountAccessibilityType.CJ ->
                res.getString(
                    R.string.dashboard_tile_creditcard_cj_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.customerName,
                    contractItemAccessibilityModel.number
                )

            AccountAccessibilityType.WITH_ALIAS ->
                res.getString(
                    R.string.dashboard_tile_creditcard_alias_acc,
                    contractItemAccessibilityModel.productName.resolve(context),
                    contractItemAccessibilityModel.number
                )

            // As with mortgages, MINOR has no credit card string, so it throws instead of
            // returning a description.
            AccountAccessibilityType.MINOR -> throw IllegalArgumentException()
        }
    }

    /**
     * Returns the title unchanged unless showHeader is true and headerType is 1, 2 or 3. In those
     * cases a formatted header with the spoken amount replaces it. For example, showHeader false
     * with headerType 1 returns the title, and showHeader true with headerType 7 also returns the
     * title. The amount is formatted only when one of the three header types matches.
     */
    fun describeTotalBalance(
        resources: Resources,
        headerType: Int,
        title: String,
        showHeader: Boolean,
        amount: Amount
    ): String {
        // The title is the fallback result, and only a matched header type overwrites it.
        var headerAccessibilityText = title
        if (showHeader) {
            // This `when` is a statement on an Int, not an expression, so it needs no else branch.
            // Unmatched values simply leave the title in place.
            when (headerType) {
                // Header type 1 selects the payments total string.
                1 -> {
                    headerAccessibilityText = resources.getString(
                        R.string.dashboard_totalbalance_payments_acc,
                        formatAmountWithCurrencyDescription(resources, amount)
                    )
                }
                // Header type 2 selects the investments total string.
                2 -> {
                    headerAccessibilityText = resources.getString(
                        R.string.dashboard_totalbalance_investments_acc,
                        formatAmountWithCurrencyDescription(resources, amount)
                    )
                }
                // Header type 3 selects the savings total string.
                3 -> {
                    headerAccessibilityText = resources.getString(
                        R.string.dashboard_totalbalance_savings_acc,
                        formatAmountWithCurrencyDescription(resources, amount)
                    )
                }
            }
        }
        // The result is either the overwritten header text or the original title, never null.
        return headerAccessibilityText
    }
}
