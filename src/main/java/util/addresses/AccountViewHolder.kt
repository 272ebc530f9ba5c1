/*
 * Holds one AddressAccountItemView row and copies an item's customer name and selected state onto
 * it. When onClick runs, it passes the holder's current adapter position to its ItemClickListener.
 */
package util.addresses

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressAccountItem

class AccountViewHolder(
    itemView: AddressAccountItemView,
    private val clickListener: ItemClickListener,
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    init {
        com.appdynamics.eumagent.runtime.c_2.a(itemView, this)
    }

    /**
     * Returns null only when the item view is not an AddressAccountItemView, which the
     * constructor's parameter type rules out.
     */
    fun bind(addressAccountItem: AddressAccountItem): Unit? {
        val itemView = this.itemView as? AddressAccountItemView ?: return null
        itemView.bind(addressAccountItem.representativeCustomer)
        itemView.isSelected = addressAccountItem.isSelected
        return Unit
    }

    override fun onClick(v: View) {
        // Reports the position at the time of the tap, not the one the holder was bound at, so the
        // adapter looks up whatever item is now in that slot.
        clickListener.onItemClick(adapterPosition)
    }

    companion object Factory {
        fun create(itemView: AddressAccountItemView, clickListener: ItemClickListener): AccountViewHolder {
            return AccountViewHolder(itemView, clickListener)
        }
    }
}
