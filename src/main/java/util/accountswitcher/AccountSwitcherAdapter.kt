/*
 * Shows the account switcher as a RecyclerView list made of a title row, account rows and an error
 * row. getItemViewType maps each entry in the backing list to an int. onCreateViewHolder turns
 * that int into the matching inflated binding and holder, and onBindViewHolder fills that holder
 * from the entry at the same position. An account row uses one of two layouts depending on its
 * highlight flag. Tapping either kind of account row passes its PermissibleAccount to the
 * constructor callback, and setItems replaces the whole list at once.
 */
package util.accountswitcher

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PermissibleAccount
import com.calrinor.nl.mobile.payments.R
import util.accessibility3.formatAmountDescription
import util.consentsign.ConsentSignAnimationBinding
import util.consentsign.ContractItemBinding
import util.consentsign.ContractViewBinding
import util.consentsign.SignatureTitleBinding
import util.accountswitcher.item2.AccountSwitcherListItem
import util.accountswitcher.item2.AccountSwitcherListItem.ErrorItem
import util.accountswitcher.item2.AccountSwitcherListItem.PermissibleAccountItem
import util.accountswitcher.item2.AccountSwitcherListItem.TitleItem
import util.amountformat.AmountFormatter

/**
 * onAccountSelected is called only from the click listeners that the two account holders set.
 * Title and error rows never call it.
 */
class AccountSwitcherAdapter(
    private val onAccountSelected: (PermissibleAccount) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the backing list, read by position in getItemViewType, getItemCount and
     * onBindViewHolder. It changes only through setItems.
     */
    private val items = ArrayList<AccountSwitcherListItem>()

    /**
     * viewType must be one of the four constants returned by getItemViewType, and any other value
     * throws IllegalStateException. Each binding is inflated with attachToParent false because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TITLE_VIEW_HOLDER -> {
                val binding = SignatureTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(binding)
            }
            DEFAULT_ACCOUNT_VIEW_HOLDER -> {
                val binding = ContractViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DefaultAccountViewHolder(binding)
            }
            HIGHLIGHTED_ACCOUNT_VIEW_HOLDER -> {
                val binding = ContractItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HighlightedAccountViewHolder(binding)
            }
            ERROR_VIEW_HOLDER -> {
                val binding = ConsentSignAnimationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ErrorViewHolder(binding)
            }
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    /**
     * The when covers every subclass of the sealed class, so it needs no else branch. A
     * PermissibleAccountItem gives 2 when isHighlighted is true and 1 otherwise, so the same data
     * can be drawn in two layouts.
     */
    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is TitleItem -> TITLE_VIEW_HOLDER
        is PermissibleAccountItem -> if (item.isHighlighted) HIGHLIGHTED_ACCOUNT_VIEW_HOLDER else DEFAULT_ACCOUNT_VIEW_HOLDER
        is ErrorItem -> ERROR_VIEW_HOLDER
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The casts hold because getItemViewType picked the holder type from the same position, so an
     * account holder only ever gets a PermissibleAccountItem. Title and error holders take no
     * data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.bind()
            is DefaultAccountViewHolder -> holder.bind(items[position] as PermissibleAccountItem)
            is HighlightedAccountViewHolder -> holder.bind(items[position] as PermissibleAccountItem)
            is ErrorViewHolder -> holder.bind()
        }
    }

    /**
     * Clears and refills the list, then reports every old row as removed and every new row as
     * inserted, with no per-row diff. For example, with 3 old items and 5 new ones it reports a
     * removal of range (0, 3) and then an insertion of range (0, 5).
     */
    fun setItems(newList: List<AccountSwitcherListItem>) {
        // The old size must be read before clear(), because afterwards items.size is 0 and the
        // removal notice would cover no rows.
        val removed = items.size
        items.clear()
        items.addAll(newList)

        notifyItemRangeRemoved(0, removed)
        notifyItemRangeInserted(0, newList.size)
    }

    companion object {

        /**
         * These view type ids only need to be distinct from one another, since they just link
         * getItemViewType to onCreateViewHolder.
         */
        private const val TITLE_VIEW_HOLDER = 0
        private const val DEFAULT_ACCOUNT_VIEW_HOLDER = 1
        private const val HIGHLIGHTED_ACCOUNT_VIEW_HOLDER = 2
        private const val ERROR_VIEW_HOLDER = 3

    }

    inner class ErrorViewHolder(
        private val binding: ConsentSignAnimationBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Removes any click listener left from an earlier bind.
            binding.root.setOnClickListener(null)
        }

    }

    inner class HighlightedAccountViewHolder(
        private val binding: ContractItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The balance is turned into a string and parsed into an Amount with the account currency
         * twice, once for the visible amount and once for the spoken description.
         */
        fun bind(item: PermissibleAccountItem) {
            binding.root.apply {

                contractAmount = AmountFormatter.format(
                        Amount.parse(item.permissibleAccount.balance.toString(), item.permissibleAccount.currency)
                    )
                contractName = item.permissibleAccount.accountHolderName.toString()
                contractDescription = item.permissibleAccount.accountDisplayName.toString()
                contractNumber = item.permissibleAccount.accountNumber.toString()
                contractIcon = ContextCompat.getDrawable(context, R.drawable.ic_contract)

                // The listener captures this item's account, so rebinding a recycled holder
                // replaces it with the new row's account.
                setOnClickListener { onAccountSelected(item.permissibleAccount) }
                // The description joins the highlighted prefix, display name, spoken amount,
                // account number and suffix with no separators added here. The prefix is the only
                // text difference from the default row.
                contentDescription =
                    context.resources.getString(R.string.highlighted_account_prefix) +
                            item.permissibleAccount.accountDisplayName +
                            formatAmountDescription(
                                context.resources,
                                Amount.parse(item.permissibleAccount.balance.toString(), item.permissibleAccount.currency)
                            ) + item.permissibleAccount.accountNumber +
                            context.resources.getString(R.string.account_description_suffix)
            }
        }

    }

    /**
     * Fills the same fields as HighlightedAccountViewHolder but on a ContractViewBinding layout,
     * and its content description has no highlighted prefix.
     */
    inner class DefaultAccountViewHolder(
        private val binding: ContractViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PermissibleAccountItem) {

            binding.root.apply {

                contractAmount = AmountFormatter.format(
                        Amount.parse(item.permissibleAccount.balance.toString(), item.permissibleAccount.currency)
                    )
                contractName = item.permissibleAccount.accountHolderName.toString()
                contractDescription = item.permissibleAccount.accountDisplayName.toString()
                contractNumber = item.permissibleAccount.accountNumber.toString()
                contractIcon = ContextCompat.getDrawable(context, R.drawable.ic_contract)

                setOnClickListener { onAccountSelected(item.permissibleAccount) }
                contentDescription = item.permissibleAccount.accountDisplayName +
                        formatAmountDescription(
                            context.resources,
                            Amount.parse(item.permissibleAccount.balance.toString(), item.permissibleAccount.currency)
                        ) + item.permissibleAccount.accountNumber +
                        context.resources.getString(R.string.account_description_suffix)
            }
        }

    }

    inner class TitleViewHolder(
        private val binding: SignatureTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Removes any click listener left from an earlier bind.
            binding.root.setOnClickListener(null)
        }

    }

}
