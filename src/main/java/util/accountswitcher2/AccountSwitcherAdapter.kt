/*
 * Shows ContractListItem entries in a RecyclerView as one of four row kinds: separator title,
 * plain contract, highlighted contract or error. getItemViewType picks the kind for each position,
 * and onCreateViewHolder inflates the matching binding. onBindViewHolder then either fills a
 * contract row or clears the row's click listener. A contract row shows the amount, name, IBAN, a
 * logo loaded through Coil and a spoken label, and tapping it passes its Contract to
 * onAccountSelected. The adapter keeps its own copy of the list, which only submitList changes.
 */
package util.accountswitcher2

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.Target
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.accessibility3.formatAmountDescription
import util.accountcard.AmountFormatter
import util.accountcard.ContractViewBinder
import util.binding4.AccountSwitcherItemBinding
import util.binding4.AccountSwitcherErrorItemBinding
import util.binding4.AccountSwitcherHighlightedItemBinding
import util.binding4.AccountSwitcherTitleItemBinding
import util.contractlist.ContractListItem
import util.masking.ContractMasking

internal class AccountSwitcherAdapter(
    private val onAccountSelected: (Contract) -> Unit,
    private val imageLoader: coil.ImageLoader,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position lookup; it is only mutated inside submitList, which notifies
     * the RecyclerView right after.
     */
    private val items = mutableListOf<ContractListItem>()

    /**
     * viewType is the value returned by getItemViewType, so any number other than the four
     * constants throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_TYPE_SEPARATOR -> TitleViewHolder(AccountSwitcherTitleItemBinding.inflate(inflater, parent, false))
            ITEM_TYPE_CONTRACT -> DefaultContractViewHolder(AccountSwitcherItemBinding.inflate(inflater, parent, false))
            ITEM_TYPE_HIGHLIGHTED_CONTRACT -> HighlightedContractViewHolder(
                AccountSwitcherHighlightedItemBinding.inflate(
                    inflater,
                    parent,
                    false,
                ),
            )
            ITEM_TYPE_ERROR -> ErrorViewHolder(AccountSwitcherErrorItemBinding.inflate(inflater, parent, false))
            else -> throw IllegalStateException()
        }
    }

    /**
     * Header items map to the error row type. A ContractItem always hits one of the two contract
     * branches, and any other item type falls through to the plain contract type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is ContractListItem.Separator -> ITEM_TYPE_SEPARATOR
            item is ContractListItem.ContractItem && item.isHighlighted -> ITEM_TYPE_HIGHLIGHTED_CONTRACT
            item is ContractListItem.ContractItem && !item.isHighlighted -> ITEM_TYPE_CONTRACT
            item is ContractListItem.Header -> ITEM_TYPE_ERROR
            else -> ITEM_TYPE_CONTRACT
        }
    }

    override fun getItemCount() = items.size

    /**
     * The holder class follows the view type, so the ContractItem casts depend on contract view
     * types coming from ContractItem entries.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.clearClickListener()
            is DefaultContractViewHolder -> holder.bindContract(items[position] as ContractListItem.ContractItem)
            is HighlightedContractViewHolder -> holder.bindContract(items[position] as ContractListItem.ContractItem)
            is ErrorViewHolder -> holder.clearClickListener()
        }
    }

    /**
     * The whole list is replaced on every submit; nothing is diffed against the old items, which
     * are all reported as removed before the new ones are reported as inserted.
     */
    fun submitList(newList: List<ContractListItem>) {
        // The old size is read before clear(), because the removal notice must cover the old rows.
        // For example, 5 old items and 3 new give remove(0, 5) and then insert(0, 3).
        val removed = items.size
        items.apply {
            clear()
            addAll(newList)
        }
        // Removal is reported before insertion so the RecyclerView first drops every old row and
        // then adds the whole new list from position 0.
        notifyItemRangeRemoved(0, removed)
        notifyItemRangeInserted(0, newList.size)
    }

    /**
     * Binds a non-highlighted contract row and wires its click to onAccountSelected.
     */
    internal inner class DefaultContractViewHolder(
        private val binding: AccountSwitcherItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindContract(item: ContractListItem.ContractItem) {
            val contract = item.contract
            with(binding.root) {
                contractAmount = AmountFormatter.format(contract.balanceAmount)
                // With no alias, the product name becomes the title and ContractMasking.getDisplayName
                // fills the description. With an alias, only the name is set.
                if (contract.productNumber.isNullOrEmpty()) {
                    contractName = contract.productName
                    contractDescription = ContractMasking.getDisplayName(contract)
                } else {
                    // When productNumber is present, it is used as the title and
                    // contractDescription is not assigned here.
                    contractName = contract.productNumber
                }
                contractNumber = contract.contractIban
                // Memory and disk caching are both off, so every bind starts a fresh logo fetch.
                // The Target only acts on success, replacing contractIcon with the loaded
                // drawable, and ignores the start and error callbacks.
                val logoRequest = ImageRequest.Builder(context)
                    .data(contract.logoUrl)
                    .target(object : Target {
                        override fun onSuccess(result: Drawable) {
                            contractIcon = result
                        }

                        override fun onStart(placeholder: Drawable?) {}
                        override fun onError(error: Drawable?) {}
                    })
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .placeholder(
                        ContextCompat.getDrawable(
                            context,
                            ContractViewBinder.placeholderIconRes(contract),
                        ),
                    )
                    .build()

                // enqueue returns without waiting for the download, so the lines after it run
                // before the logo arrives.
                imageLoader.enqueue(logoRequest)

                // Set fallback icon until image loads
                contractIcon = ContextCompat.getDrawable(
                    context,
                    ContractViewBinder.placeholderIconRes(contract),
                )
                setOnClickListener { onAccountSelected(contract) }
                val title = ContractMasking.getDisplayName(contract)
                val amount = formatAmountDescription(context.resources, contract.balanceAmount)
                val iban = contract.contractIban
                // The label joins the display name, the spoken amount, the IBAN and the
                // select-account hint with no separators, so any spacing must come from those
                // strings themselves.
                val ariaLabel = "$title$amount$iban" + context.resources.getString(
                    R.string.accountSwitcher_hint_selectAccount_acc,
                )
                contentDescription = ariaLabel
            }
        }
    }

    /**
     * Binds a highlighted contract row the same way as the default holder, with two differences.
     * It does not set contractIcon before the request, and its spoken label starts with the
     * switch-account string.
     */
    internal inner class HighlightedContractViewHolder(
        private val binding: AccountSwitcherHighlightedItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindContract(item: ContractListItem.ContractItem) {
            val contract = item.contract
            with(binding.root) {
                contractAmount = AmountFormatter.format(contract.balanceAmount)
                if (contract.productNumber.isNullOrEmpty()) {
                    contractName = contract.productName
                    contractDescription = ContractMasking.getDisplayName(contract)
                } else {
                    contractName = contract.productNumber
                }
                contractNumber = contract.contractIban
                val logoRequest = ImageRequest.Builder(context)
                    .data(contract.logoUrl)
                    .target(object : Target {
                        override fun onSuccess(result: Drawable) {
                            contractIcon = result
                        }

                        override fun onStart(placeholder: Drawable?) {}
                        override fun onError(error: Drawable?) {}
                    })
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .placeholder(
                        ContextCompat.getDrawable(
                            context,
                            ContractViewBinder.placeholderIconRes(contract),
                        ),
                    )
                    .build()

                // The Target ignores onStart, so contractIcon changes here only when the logo
                // loads successfully.
                imageLoader.enqueue(logoRequest)

                setOnClickListener { onAccountSelected(contract) }

                // Content description with the switch account prefix
                val prefix = context.resources.getString(R.string.change_address_switchAccount_acc)
                val title = ContractMasking.getDisplayName(contract)
                val amount = formatAmountDescription(context.resources, contract.balanceAmount)
                val iban = contract.contractIban
                // The text is built in this order: prefix, display name, amount, IBAN, then the
                // select-account hint.
                val ariaLabel = "$prefix$title$amount$iban" + context.resources.getString(
                    R.string.accountSwitcher_hint_selectAccount_acc,
                )
                contentDescription = ariaLabel
            }
        }
    }

    internal inner class TitleViewHolder(
        private val binding: AccountSwitcherTitleItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Binding a title row only sets its click listener to null, so the row does not react to
         * taps.
         */
        fun clearClickListener() = binding.root.setOnClickListener(null)
    }

    internal inner class ErrorViewHolder(
        private val binding: AccountSwitcherErrorItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Error rows get the same treatment: binding only removes any click listener.
         */
        fun clearClickListener() = binding.root.setOnClickListener(null)
    }

    /**
     * These values only need to be distinct. ITEM_TYPE_ERROR is the type used for Header items.
     */
    private companion object {
        private const val ITEM_TYPE_SEPARATOR = 0
        private const val ITEM_TYPE_CONTRACT = 1
        private const val ITEM_TYPE_HIGHLIGHTED_CONTRACT = 2
        private const val ITEM_TYPE_ERROR = 3
    }
}
