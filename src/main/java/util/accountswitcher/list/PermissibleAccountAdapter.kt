/*
 * Shows the account switcher rows in a RecyclerView and reports taps on account rows through the
 * onAccountSelected callback. getItemViewType maps each row to a number, onCreateViewHolder
 * inflates the binding for that number, and onBindViewHolder fills the holder from the row at the
 * same position. All three read the one items list, which only submitList replaces, so the numbers
 * in getItemViewType and onCreateViewHolder must stay in step.
 */
package util.accountswitcher.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PermissibleAccount
import util.accessibility3.formatAmountDescription
import util.accountcard.AmountFormatter
import util.paymentformatting.getHumanReadableAccountNumber
import util.accountswitcher.item.PermissibleAccountSwitcherListItem
import util.binding4.AccountSwitcherItemBinding
import util.binding4.AccountSwitcherErrorItemBinding
import util.binding4.AccountSwitcherHighlightedItemBinding
import util.binding4.AccountSwitcherTitleItemBinding

class PermissibleAccountAdapter(private val onAccountSelected: (PermissibleAccount) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private companion object

    /**
     * Rows in display order, owned by the adapter and changed only through submitList, which sends
     * the notify calls RecyclerView needs to stay consistent.
     */
    private val items = ArrayList<PermissibleAccountSwitcherListItem>()

    /**
     * View type numbers are 0 title, 1 plain account, 2 highlighted account and 3 error; any other
     * number throws, so a new row kind needs a case here and in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> TitleViewHolder(AccountSwitcherTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        1 -> DefaultItemViewHolder(AccountSwitcherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        2 -> HighlightViewHolder(AccountSwitcherHighlightedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        3 -> ErrorViewHolder(AccountSwitcherErrorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> throw IllegalStateException()
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is PermissibleAccountSwitcherListItem.TitleItem -> 0
            // The highlight flag is read at this moment, so changing isHighlighted on a row
            // afterwards does not switch its layout until a notify call makes RecyclerView ask
            // again.
            item is PermissibleAccountSwitcherListItem.PermissibleAccountItem -> if (item.isHighlighted) 2 else 1
            item is PermissibleAccountSwitcherListItem.ErrorItem -> 3
            else -> 1
        }
    }

    override fun getItemCount() = items.size

    /**
     * The casts rely on getItemViewType giving types 1 and 2 only to PermissibleAccountItem rows;
     * the title and error holders need no row data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.bind()
            is DefaultItemViewHolder -> holder.bind(items[position] as PermissibleAccountSwitcherListItem.PermissibleAccountItem)
            is HighlightViewHolder -> holder.bind(items[position] as PermissibleAccountSwitcherListItem.PermissibleAccountItem)
            is ErrorViewHolder -> holder.bind()
        }
    }

    /**
     * Replaces every item, reports the old items as removed and the whole new list as inserted
     * from position 0. addAll copies the entries, so later changes to newList are not seen here.
     */
    fun submitList(newList: List<PermissibleAccountSwitcherListItem>) {
        // The old size is taken before clear, since clear sets it to zero; for example 3 old rows
        // and 5 new ones give a removal of positions 0 to 2, then an insertion of positions 0 to
        // 4.
        val removed = items.size
        items.clear()
        items.addAll(newList)
        notifyItemRangeRemoved(0, removed)
        notifyItemRangeInserted(0, newList.size)
    }

    inner class TitleViewHolder(private val binding: AccountSwitcherTitleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Title and error rows clear any click listener, so tapping them does not call
         * onAccountSelected.
         */
        fun bind() {
            binding.root.setOnClickListener(null)
        }
    }

    inner class DefaultItemViewHolder(private val binding: AccountSwitcherItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PermissibleAccountSwitcherListItem.PermissibleAccountItem) {
            with(item.permissibleAccount) {
                binding.root.apply {
                    // The balance is turned into text and parsed together with the currency into
                    // an Amount before it is formatted for display.
                    contractAmount = AmountFormatter.format(Amount.parse(balance.toString(), currency))
                    contractName = accountHolderName
                    contractDescription = accountDisplayName
                    // The shown number comes from getHumanReadableAccountNumber, while the spoken
                    // description below uses the raw accountNumber.
                    contractNumber = item.permissibleAccount.getHumanReadableAccountNumber()
                    contractIcon = ContextCompat.getDrawable(binding.root.context, R.drawable.core_icon_placeholder_grey_layer_big)
                    setOnClickListener {
                        onAccountSelected(item.permissibleAccount)
                    }
                    // The spoken description joins the display name, the formatted amount
                    // description, the account number and the select hint in that order, with no
                    // separators added here.
                    contentDescription = accountDisplayName + formatAmountDescription(context.resources, Amount.parse(balance.toString(), currency)) +
                            accountNumber + context.resources.getString(R.string.accountSwitcher_hint_selectAccount_acc)
                }
            }
        }
    }

    inner class HighlightViewHolder(private val binding: AccountSwitcherHighlightedItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PermissibleAccountSwitcherListItem.PermissibleAccountItem) {
            with(item.permissibleAccount) {
                binding.root.apply {
                    contractAmount = AmountFormatter.format(Amount.parse(balance.toString(), currency))
                    contractName = accountHolderName
                    contractDescription = accountDisplayName
                    contractNumber = item.permissibleAccount.getHumanReadableAccountNumber()
                    contractIcon = ContextCompat.getDrawable(binding.root.context, R.drawable.core_icon_placeholder_grey_layer_big)
                    setOnClickListener {
                        onAccountSelected(item.permissibleAccount)
                    }
                    // Same spoken text as a plain row, with one more string resource placed before
                    // the display name for the highlighted account.
                    contentDescription =
                        context.resources.getString(R.string.change_address_switchAccount_acc) + accountDisplayName +
                                formatAmountDescription(context.resources, Amount.parse(balance.toString(), currency)) +
                                accountNumber + context.resources.getString(R.string.accountSwitcher_hint_selectAccount_acc)
                }
            }
        }
    }

    inner class ErrorViewHolder(private val binding: AccountSwitcherErrorItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.root.setOnClickListener(null)
        }
    }
}
