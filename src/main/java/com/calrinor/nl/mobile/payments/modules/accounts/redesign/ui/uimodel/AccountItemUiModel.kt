/*
 * Models each item of the redesigned accounts overview as one closed set of immutable UI states:
 * contract items split by kind, external-account items and section headers. Because the hierarchy
 * is sealed, a `when` over AccountItemUiModel or ContractItem can be exhaustive without an else
 * branch, so a new variant must be handled in every such branch. All four contract kinds expose
 * the same contract, icon, name, number, logo and accessibility fields through ContractItem, so
 * code can read these without checking the kind; only the amount fields differ per kind.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel

import androidx.annotation.DrawableRes
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import util.state2.UiText

sealed class AccountItemUiModel {
    // Contract-based items: payments, savings, investments and other products
    sealed class ContractItem : AccountItemUiModel() {
        abstract val contract: Contract2
        abstract val iconResId: Int
        abstract val nameCustomerName: NameCustomerNameUiModel
        abstract val number: String
        /**
         * Nullable, while iconResId is not, so an icon value is present whether or not a logo URL
         * is.
         */
        abstract val logoUrl: String?
        abstract val contractItemAccessibilityModel: ContractItemAccessibilityUiModel

        data class Payment(
            override val contract: Contract2,
            @param:DrawableRes override val iconResId: Int,
            override val nameCustomerName: NameCustomerNameUiModel,
            override val number: String,
            override val logoUrl: String?,
            override val contractItemAccessibilityModel: ContractItemAccessibilityUiModel,
            val amount: UiText,
        ) : ContractItem()

        /**
         * The only kind holding both a raw balance and its display text; balance may be null while
         * amount is still set.
         */
        data class Saving(
            override val contract: Contract2,
            @param:DrawableRes override val iconResId: Int,
            override val nameCustomerName: NameCustomerNameUiModel,
            override val number: String,
            override val logoUrl: String?,
            override val contractItemAccessibilityModel: ContractItemAccessibilityUiModel,
            val balance: Amount?,
            val amount: UiText,
        ) : ContractItem()

        data class Investment(
            override val contract: Contract2,
            @param:DrawableRes override val iconResId: Int,
            override val nameCustomerName: NameCustomerNameUiModel,
            override val number: String,
            override val logoUrl: String?,
            override val contractItemAccessibilityModel: ContractItemAccessibilityUiModel,
            val amount: UiText,
        ) : ContractItem()

        /**
         * Has no amount field, so nothing exposes a figure for this kind.
         */
        data class Product(
            override val contract: Contract2,
            @param:DrawableRes override val iconResId: Int,
            override val nameCustomerName: NameCustomerNameUiModel,
            override val number: String,
            override val logoUrl: String?,
            override val contractItemAccessibilityModel: ContractItemAccessibilityUiModel,
        ) : ContractItem()
    }

    data class ExternalAccount(
        val externalAccount: com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount,
        @param:DrawableRes val iconResId: Int,
        val name: UiText,
        val number: String,
        val amount: UiText,
        val balanceLoadingState: com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount.BalanceLoadingState,
        val externalAccountItemAccessibilityUiModel: ExternalAccountItemAccessibilityUiModel,
    ) : AccountItemUiModel()

    /**
     * totalAmount is non-null, so a value is required even when shouldShowTotalAmount is false or
     * amountIsLoading is true.
     */
    data class HeaderItem(
        val type: Int,
        val title: UiText,
        val totalAmount: Amount,
        val shouldShowTotalAmount: Boolean,
        val shouldShowTotalAmountInfo: Boolean,
        val amountIsLoading: Boolean,
    ) : AccountItemUiModel() {
        /**
         * Has no members here; extension functions declared on HeaderItem.Companion can be called
         * as HeaderItem.name().
         */
        companion object
    }
}
