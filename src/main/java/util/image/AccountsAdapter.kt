/*
 * Maps each SettingsAccountsItemUiModel subtype to one of eight view-type ints, which then choose
 * the holder to create, the row's span width and, through canSwap, whether a drag may drop onto
 * it. Every holder it creates shares one image cache. Holder events come back through the notify
 * methods, which forward to the constructor callbacks, and the list itself is supplied from
 * outside through setItems.
 */
package util.image

import android.graphics.drawable.Drawable
import android.util.LruCache
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel

class AccountsAdapter(
    private val isCompact: Boolean,
    private val onCheckedChangedCallback: (String, Boolean) -> Unit,
    private val onPencilClickCallback: (String) -> Unit,
    private val onActionItemClickCallback: (SettingsAccountsItemUiModel.ActionType) -> Unit
) : RecyclerView.Adapter<ImageViewHolder>() {

    private var items = emptyList<SettingsAccountsItemUiModel>()
    /**
     * One cache of up to 80 drawables keyed by string, handed to every holder in
     * onCreateViewHolder.
     */
    private val imageCache = LruCache<String, Drawable>(80)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return when(viewType) {
            0 -> HeaderViewHolder.create(parent)
            // Types 1 and 4 each have a compact and a regular holder; isCompact is fixed for the
            // adapter's life, so all rows of one type share a layout.
            1 -> when(isCompact) {
                true -> SettingsAccountsItemAltHolder.create(parent)
                else -> SettingsAccountsItemHolder.create(parent)
            }
            2 -> InfoHeaderViewHolder.create(parent)
            3 -> ContractViewHolder.create(parent)
            4 -> when(isCompact) {
                true -> AccountListItemAltViewHolder.create(parent)
                else -> AccountListItemViewHolder.create(parent)
            }
            5 -> AccountTileHolder.create(parent)
            6 -> SettingsAccountsTileHolder.create(parent)
            7 -> TitleViewHolder.create(parent)
            else -> {
                // A type outside 0..7 cannot come from getItemViewType and fails here.
                throw IllegalStateException()
            }
        }.apply {
            cache = imageCache
        }
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        (holder).bind(getItem(position))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so it must cover every subtype; a new subtype needs a type here, a
        // holder in onCreateViewHolder and a span in getSpanSizeFor.
        return when(getItem(position)) {
            is SettingsAccountsItemUiModel.HeaderItem -> 0
            is SettingsAccountsItemUiModel.ContractItem.PaymentItem -> 1
            is SettingsAccountsItemUiModel.InfoHeaderItem -> 2
            is SettingsAccountsItemUiModel.ExternalAccountItem -> 3
            is SettingsAccountsItemUiModel.ContractItem.InvestmentItem -> 4
            is SettingsAccountsItemUiModel.ContractItem.ProductItem -> 6
            is SettingsAccountsItemUiModel.ContractItem.SavingItem -> 5
            is SettingsAccountsItemUiModel.ActionItem -> 7
        }
    }

    fun getSpanSizeFor(position: Int): Int {
        return when (getItemViewType(position)) {
            // Full-row types return Int.MAX_VALUE and tiles (5 and 6) a single span; -1 is
            // reachable only if getItemViewType gains a value not listed here.
            0, 1, 2, 3, 4, 7 -> Int.MAX_VALUE
            5, 6 -> 1
            else -> -1
        }
    }

    fun setItems(items: List<SettingsAccountsItemUiModel>) {
        // Replaces the reference only; no change notification is sent here.
        this.items = items
    }

    fun getItem(position: Int): SettingsAccountsItemUiModel {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items[position]
    }

    fun canSwap(pos1: Int, pos2: Int): Boolean {
        val current = getItem(pos1)
        val target = getItem(pos2)
        // Example: two checked SavingItems may swap; a checked SavingItem and a checked
        // ProductItem may not; an unchecked item on either side blocks the swap; headers, info
        // headers, external accounts and action rows never accept a drop.
        return when (target) {
            is SettingsAccountsItemUiModel.HeaderItem,
            is SettingsAccountsItemUiModel.InfoHeaderItem,
            is SettingsAccountsItemUiModel.ExternalAccountItem,
            is SettingsAccountsItemUiModel.ActionItem -> {
                false
            }
            is SettingsAccountsItemUiModel.ContractItem -> {
                // The dragged item is cast to ContractItem, so only contract rows may start a drag
                // that reaches this check.
                when ((current as SettingsAccountsItemUiModel.ContractItem).isChecked && target.isChecked) {
                    true -> {
                        current::class == target::class
                    }
                    else -> false
                }
            }
        }
    }

    fun notifyCheckedChanged(contractId: String, checked: Boolean) {
        // These methods let holders reach the constructor callbacks through bindingAdapter without
        // holding the callbacks themselves.
        onCheckedChangedCallback(contractId, checked)
    }

    fun notifyPencilClick(contractId: String) {
        onPencilClickCallback(contractId)
    }

    fun notifyActionClick(actionType: SettingsAccountsItemUiModel.ActionType) {
        onActionItemClickCallback(actionType)
    }

    companion object
}
