/*
 * Binds a savings contract item onto a product tile in a RecyclerView list. It fills the title,
 * the optional customer name, the accessibility description and the amount. It then clears
 * progress and image values left from an earlier bind and starts a logo load, which sets the image
 * on success or falls back to the item's icon resource on failure. Clicks pass the item's contract
 * to the owning list adapter. Instances come only from create.
 */
package util.accounts.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountItemUiModel
import util.accessibility5.AccessibilityTextFormatter
import util.binding4.AccountsOverviewProductTileBinding

class AccountsOverviewProductTileHolder private constructor(
    private val binding: AccountsOverviewProductTileBinding
) : ImageViewHolder(binding.root) {

    override fun bind(model: AccountItemUiModel) {
        // The unchecked cast throws ClassCastException for any other AccountItemUiModel variant,
        // so only Saving items may be routed to this holder.
        val item = model as AccountItemUiModel.ContractItem.Saving
        val tile = binding.productTile
        val context = tile.context

        val nameCustomerName = item.nameCustomerName
        val accountTitle = nameCustomerName.name.resolve(context)
        val customerName = nameCustomerName.customerName.resolve(context)
        val showCustomerName = nameCustomerName.showCustomerName
        tile.title = accountTitle
        tile.description = if (showCustomerName) customerName else ""
        tile.setContentDescription(AccessibilityTextFormatter.describeTileAccount(context, item.contractItemAccessibilityModel))
        tile.amount = item.amount.resolve(context)

        // Holders are reused for other rows, so progress, icon and image are reset here; otherwise
        // values from a previous item would stay visible.
        tile.progressBarMax = null
        tile.progressBarValue = null

        tile.icon = null
        tile.image = null

        cancelImageLoad()
        // With no logo URL no load starts, and both icon and image stay null.
        item.logoUrl?.let { logoUrl ->
            loadDrawable(
                url = logoUrl,
                failure = {
                    tile.icon = ContextCompat.getDrawable(requireNotNull(tile.context), item.iconResId)
                },
                success = { tile.image = it }
            )
        }

        // This cast assumes the holder always sits in an AccountsOverviewListAdapter; any other
        // adapter throws on click.
        tile.setOnClickListener {
            (bindingAdapter as AccountsOverviewListAdapter).notifyContractClick(item.contract)
        }
    }

    companion object {
        fun create(parent: ViewGroup): AccountsOverviewProductTileHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = AccountsOverviewProductTileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AccountsOverviewProductTileHolder(binding)
        }
    }
}
