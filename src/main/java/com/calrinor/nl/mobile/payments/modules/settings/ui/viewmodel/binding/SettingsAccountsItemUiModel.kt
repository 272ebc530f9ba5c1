/*
 * Models each row of a settings accounts list as a sealed UI item: headers, action rows, external
 * accounts, info headers and checkable contract rows of four kinds. Each item implements
 * isSameItem, an identity check on one key field (title, number or contract id) that is looser
 * than data-class equals, which compares every field. Contract rows are immutable, so a checkbox
 * change is made through withChecked, which returns a copy of the same subtype; old and new then
 * match by isSameItem but differ by equals.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import util.state2.UiText

sealed class SettingsAccountsItemUiModel {

    /**
     * True only when other is the same kind and its key field matches; the other fields may
     * differ, unlike equals.
     */
    abstract fun isSameItem(other: SettingsAccountsItemUiModel): Boolean

    data class HeaderItem(@StringRes val title: Int) : SettingsAccountsItemUiModel() {

        override fun isSameItem(other: SettingsAccountsItemUiModel): Boolean {
            // The title resource id is the whole identity, so two headers with the same string
            // resource count as the same item.
            return (other is HeaderItem)
                    && (this.title == other.title)
        }

    }

    data class ActionItem(@StringRes val title: Int,
                          @StringRes val subtitle: Int,
                          @DrawableRes val icon: Int,
                          val actionType: ActionType) : SettingsAccountsItemUiModel() {

        override fun isSameItem(other: SettingsAccountsItemUiModel): Boolean {
            // Keyed by title alone: subtitle, icon and actionType are ignored, so two actions
            // sharing a title resource count as one item even if their types differ.
            return (other is ActionItem)
                    && (this.title == other.title)
        }

    }

    data class ExternalAccountItem(
        val name: String,
        val number: String,
        val isEnabled: Boolean,
        @DrawableRes val iconResId: Int
    ) : SettingsAccountsItemUiModel() {

        override fun isSameItem(other: SettingsAccountsItemUiModel): Boolean {
            // Keyed by account number; changes to name, enabled flag or icon leave it the same
            // item.
            return (other is ExternalAccountItem)
                    && (this.number == other.number)
        }

    }

    data class InfoHeaderItem(@StringRes val title: Int) : SettingsAccountsItemUiModel() {

        override fun isSameItem(other: SettingsAccountsItemUiModel): Boolean {
            // Checks is InfoHeaderItem, so an InfoHeaderItem and a HeaderItem with the same title
            // id are never the same item.
            return (other is InfoHeaderItem)
                    && (this.title == other.title)
        }

    }

    /**
     * Base for checkable contract rows; each subclass overrides every property and passes the
     * values up, so reads through ContractItem return the subclass values.
     */
    sealed class ContractItem(
        open val contract: Contract2,
        @DrawableRes open val iconResId: Int,
        open val name: UiText,
        open val number: String,
        open val isChecked: Boolean,
        open val logoUrl: String?
    ) : SettingsAccountsItemUiModel() {

        /**
         * Matches across subtypes: a PaymentItem and a SavingItem with the same contract.id count
         * as the same item, since only ContractItem is checked.
         */
        override fun isSameItem(other: SettingsAccountsItemUiModel): Boolean {
            return (other is ContractItem)
                    && (this.contract.id == other.contract.id)
        }

        /**
         * Returns a new row of the same subtype with isChecked replaced; the receiver stays
         * unchanged.
         */
        abstract fun withChecked(checked: Boolean): ContractItem

        data class PaymentItem(
            override val contract: Contract2,
            @DrawableRes override val iconResId: Int,
            override val name: UiText,
            override val number: String,
            override val isChecked: Boolean,
            override val logoUrl: String?
        ) : ContractItem(contract, iconResId, name, number, isChecked, logoUrl) {

            /**
             * Example: a PaymentItem with isChecked false given withChecked(true) yields a
             * PaymentItem equal in every other field, so isSameItem holds while equals is false.
             */
            override fun withChecked(checked: Boolean): ContractItem {
                return PaymentItem(
                    contract = this.contract,
                    iconResId = this.iconResId,
                    name = this.name,
                    number = this.number,
                    isChecked = checked,
                    logoUrl = this.logoUrl
                )
            }

            /**
             * Replaces the generated toString to print Payment rather than PaymentItem; equals and
             * hashCode still come from the data class.
             */
            override fun toString(): String {
                return "Payment(contract=$contract, iconResId=$iconResId, name=$name, number=$number, isChecked=$isChecked, logoUrl=$logoUrl)"
            }
        }

        data class SavingItem(
            override val contract: Contract2,
            @DrawableRes override val iconResId: Int,
            override val name: UiText,
            override val number: String,
            override val isChecked: Boolean,
            override val logoUrl: String?
        ) : ContractItem(contract, iconResId, name, number, isChecked, logoUrl) {

            override fun withChecked(checked: Boolean): ContractItem {
                return SavingItem(
                    contract = this.contract,
                    iconResId = this.iconResId,
                    name = this.name,
                    number = this.number,
                    isChecked = checked,
                    logoUrl = this.logoUrl
                )
            }

            override fun toString(): String {
                return "Saving(contract=$contract, iconResId=$iconResId, name=$name, number=$number, isChecked=$isChecked, logoUrl=$logoUrl)"
            }
        }

        data class InvestmentItem(
            override val contract: Contract2,
            @DrawableRes override val iconResId: Int,
            override val name: UiText,
            override val number: String,
            override val isChecked: Boolean,
            override val logoUrl: String?
        ) : ContractItem(contract, iconResId, name, number, isChecked, logoUrl) {

            override fun withChecked(checked: Boolean): ContractItem {
                return InvestmentItem(
                    contract = this.contract,
                    iconResId = this.iconResId,
                    name = this.name,
                    number = this.number,
                    isChecked = checked,
                    logoUrl = this.logoUrl
                )
            }

            override fun toString(): String {
                return "Investment(contract=$contract, iconResId=$iconResId, name=$name, number=$number, isChecked=$isChecked, logoUrl=$logoUrl)"
            }
        }

        data class ProductItem(
            override val contract: Contract2,
            @DrawableRes override val iconResId: Int,
            override val name: UiText,
            override val number: String,
            override val isChecked: Boolean,
            override val logoUrl: String?
        ) : ContractItem(contract, iconResId, name, number, isChecked, logoUrl) {

            override fun withChecked(checked: Boolean): ContractItem {
                return ProductItem(
                    contract = this.contract,
                    iconResId = this.iconResId,
                    name = this.name,
                    number = this.number,
                    isChecked = checked,
                    logoUrl = this.logoUrl
                )
            }

            override fun toString(): String {
                return "Product(contract=$contract, iconResId=$iconResId, name=$name, number=$number, isChecked=$isChecked, logoUrl=$logoUrl)"
            }
        }
    }

    /**
     * Kinds of action an ActionItem carries; isSameItem ignores it and compares titles alone.
     */
    enum class ActionType {
        ADD_CREDIT_CARDS,
        REMOVE_CREDIT_CARDS,
        ADD_REMOVE_MULTI_BANKING,
    }

}
