/*
 * Supplies the rows of the accounts overview list. It maps each AccountItemUiModel subtype to an
 * integer view type, builds the holder for that type, and binds holders by position from the list
 * given to setItems. Every holder shares one drawable cache, which setItems empties. Holders send
 * clicks back through the notify methods, which forward them to the constructor callbacks.
 */
package util.accounts.overview

import android.graphics.drawable.Drawable
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountItemUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountItemUiModel.ContractItem

class AccountsOverviewListAdapter(
        private val onToolTipClickedCallback: (view: View) -> Unit,
        private val onContractItemClickedCallback: (contract: Contract2) -> Unit,
        private val onContractItemLongClickedCallback: (contract: Contract2) -> Unit,
        private val onExternalAccountItemClickedCallback: (externalAccount: ExternalAccount) -> Unit,
        private val onExternalAccountItemLongClickedCallback: (externalAccount: ExternalAccount) -> Unit) : RecyclerView.Adapter<ImageViewHolder>() {
    private var items: List<AccountItemUiModel> = emptyList()
    /**
     * Android's LruCache counts each entry as 1 by default, so this keeps at most 80 drawables
     * keyed by URL and evicts the least recently used first.
     */
    private val drawableCache: LruCache<String, Drawable> = LruCache(80)
    private val headerAmountStates = mutableMapOf<Int, HeaderAmount>()

    /**
     * These are view-type codes, and the decorations compare against the same constants. The names
     * label layouts, not model classes, as getItemViewType shows.
     */
    companion object {
        const val HeaderAmount = 0
        const val ContractLongClick = 1
        const val Contract = 2
        const val ContractWithoutBalance = 3
        const val ExternalAccount = 4
        const val ProductTile = 5

        private const val SPAN_SIZE_FULL = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
            when (viewType) {
                // Each header holder is handed this same headerAmountStates map instance.
                HeaderAmount -> HeaderAmountViewHolder.create(parent).apply { setHeaderAmounts(headerAmountStates) }
                ContractLongClick -> ContractLongClickViewHolder.create(parent)
                Contract -> ContractViewHolder.create(parent)
                ContractWithoutBalance -> ContractViewHolder2.create(parent)
                ExternalAccount -> AccountsOverviewProductTileHolder.create(parent)
                ProductTile -> ProductTileViewHolder.create(parent)
                else -> throw IllegalStateException()
            }.apply { imageCache = drawableCache }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) =
            holder.bind(getItem(position))

    override fun getItemCount(): Int = items.size

    /**
     * Codes cross model names here. Saving items get the ExternalAccount code and so an
     * AccountsOverviewProductTileHolder, and ExternalAccount items get the Contract code and so a
     * ContractViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is AccountItemUiModel.HeaderItem -> HeaderAmount
        is AccountItemUiModel.ExternalAccount -> Contract
        is ContractItem.Investment -> ContractWithoutBalance
        is ContractItem.Payment -> ContractLongClick
        is ContractItem.Product -> ProductTile
        is ContractItem.Saving -> ExternalAccount
    }

    fun setItems(items: List<AccountItemUiModel>) {
        // Evicting first means drawables cached for the previous list are fetched again, not
        // served from memory.
        drawableCache.evictAll()
        this.items = items
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getItem(position: Int): AccountItemUiModel = items[position]

    /**
     * Holders reach the constructor callbacks only through these notify methods, by casting
     * bindingAdapter to this class inside their listeners.
     */
    fun notifyToolTipClick(view: View) {
        onToolTipClickedCallback(view)
    }

    fun notifyContractClick(contract: Contract2) {
        onContractItemClickedCallback(contract)
    }

    fun notifyContractLongClick(contract: Contract2) = onContractItemLongClickedCallback(contract)

    fun notifyExternalAccountClick(externalAccount: ExternalAccount) {
        onExternalAccountItemClickedCallback(externalAccount)
    }

    fun notifyExternalAccountLongClick(externalAccount: ExternalAccount) =
            onExternalAccountItemLongClickedCallback(externalAccount)

    /**
     * Header and contract codes get Int.MAX_VALUE, and the two tile codes get SPAN_SIZE_FULL,
     * which is 1. GridSpacingDecoration's column checks rely on tiles having span 1. Every code
     * that getItemViewType returns is listed, so -1 is never returned.
     */
    fun getSpanSize(position: Int) =
            when (getItemViewType(position)) {
                HeaderAmount -> Int.MAX_VALUE
                ContractWithoutBalance -> Int.MAX_VALUE
                Contract -> Int.MAX_VALUE
                ContractLongClick -> Int.MAX_VALUE
                ProductTile -> SPAN_SIZE_FULL
                ExternalAccount -> SPAN_SIZE_FULL
                else -> -1
            }
}
