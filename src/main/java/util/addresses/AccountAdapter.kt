/*
 * Feeds a list of address account items into a RecyclerView, creating one AddressAccountItemView
 * per row and binding it through AccountViewHolder. The adapter keeps its own copy of the items.
 * setItems compares that copy with the new list through DiffCallback, so only the rows that
 * changed are notified. Row taps come back from the holder as adapter positions, and the adapter
 * turns them into items for the optional selection listener.
 */
package util.addresses

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressAccountItem

class AccountAdapter :
    RecyclerView.Adapter<AccountViewHolder>(),
    AccountViewHolder.ItemClickListener {

    interface ItemSelectionListener {
        fun onItemSelected(addressAccountItem: AddressAccountItem)
    }

    /**
     * May stay null, in which case taps on rows do nothing.
     */
    private var listener: ItemSelectionListener? = null
    private val dataSet = mutableListOf<AddressAccountItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val context = parent.context
        val view = AddressAccountItemView(context)
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT,
        )
        view.layoutParams = layoutParams
        return AccountViewHolder.create(view, this)
    }

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(dataSet[position])
    }

    fun setListener(itemSelectionListener: ItemSelectionListener?) {
        listener = itemSelectionListener
    }

    fun setItems(addressAccountItems: List<AddressAccountItem>) {
        // The diff must be computed before dataSet is cleared, because DiffCallback reads dataSet
        // as the old list. Clearing first would make the diff see an empty old list.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(dataSet, addressAccountItems))
        dataSet.clear()
        dataSet.addAll(addressAccountItems)
        diffResult.dispatchUpdatesTo(this)
    }

    fun getItems(): List<AddressAccountItem> {
        // Returns a snapshot, so callers can build a new list from it and pass that to setItems
        // without changing the adapter's own list.
        return dataSet.toList()
    }

    override fun onItemClick(position: Int) {
        listener?.onItemSelected(dataSet[position])
    }
}
