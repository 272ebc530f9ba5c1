/*
 * Shows one external-account row. create inflates the list-item binding. bind fills contractView
 * with the item's name, number, icon and accessibility text, then chooses between the amount text
 * and a status icon from the balance loading state. Click and long-click listeners, set again on
 * each bind, pass the item's externalAccount to the adapter's notify methods.
 */
package util.accounts.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount.BalanceLoadingState
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountItemUiModel
import util.accessibility5.AccessibilityTextFormatter
import util.binding4.AccountsOverviewExternalAccountsListItemBinding
import util.theme.getThemeAttributeValue

/**
 * The constructor is private, so holders come only from create, which inflates with attachToRoot
 * false as RecyclerView requires.
 */
class ContractViewHolder private constructor(
        private val binding: AccountsOverviewExternalAccountsListItemBinding) : ImageViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): ContractViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = AccountsOverviewExternalAccountsListItemBinding.inflate(layoutInflater, parent, false)

            return ContractViewHolder(binding)
        }

    }

    override fun bind(item: AccountItemUiModel) {
        // The adapter binds this holder only to the Contract view type, which maps to
        // ExternalAccount. Any other item throws ClassCastException.
        item as AccountItemUiModel.ExternalAccount

        binding.contractView.apply {
            val contractNameText = item.name.resolve(context)

            // This description is built from the item's separate accessibility model, not from the
            // visible strings set below, and is set on the whole contractView.
            contentDescription = AccessibilityTextFormatter.describeExternalAccount(context, item.externalAccountItemAccessibilityUiModel)

            contractName = contractNameText
            contractNumber = item.number
            contractIcon = ContextCompat.getDrawable(context, item.iconResId)

            // Only BALANCE_LOADING clears both the amount and the icon. The other handled states
            // set one field and clear the other.
            when (item.balanceLoadingState) {
                BalanceLoadingState.BALANCE_LOADING -> {
                    contractAmount = null
                    contractAmountIcon = null
                }
                BalanceLoadingState.BALANCE_LOADED -> {
                    contractAmount = item.amount.resolve(context)
                    contractAmountIcon = null
                }
                BalanceLoadingState.BALANCE_ERROR -> {
                    contractAmount = null
                    contractAmountIcon = ContextCompat.getDrawable(context, R.drawable.sy_notification_error_24_filled)
                }
                // An expired consent shows a refresh arrow tinted with the theme's
                // emeraldColorG300 attribute. The ?.also step skips the tint if getDrawable
                // returns null.
                BalanceLoadingState.CONSENT_EXPIRED -> {
                    contractAmount = null
                    contractAmountIcon = ContextCompat.getDrawable(context, R.drawable.sy_arrow_refresh)?.also { drawable ->
                        DrawableCompat.setTint(drawable, context.theme.getThemeAttributeValue(R.attr.emeraldColorG300))
                    }
                }
                else -> {
                }
            }

            // Each bind replaces these listeners, and they capture this item, so a click reports
            // the item bound last. bindingAdapter is read at click time and must be an
            // AccountsOverviewListAdapter, or the cast throws.
            setOnClickListener {
                (bindingAdapter as AccountsOverviewListAdapter).notifyExternalAccountClick(item.externalAccount)
            }

            setOnLongClickListener {
                (bindingAdapter as AccountsOverviewListAdapter).notifyExternalAccountLongClick(item.externalAccount)

                // Returning true consumes the long press, so the click listener does not fire as
                // well.
                true
            }
        }
    }

}
