/*
 * Tells DiffUtil how to compare two lists of address account items. Two rows are the same entry
 * when their customers share a bcNumber, and unchanged only when the whole items are equal. A
 * flipped selected flag therefore counts as a change to an existing row, not a removal plus an
 * insert.
 */
package util.addresses

import androidx.recyclerview.widget.DiffUtil
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressAccountItem

class DiffCallback(
    private val oldItems: List<AddressAccountItem>,
    private val newItems: List<AddressAccountItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size
    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.representativeCustomer.bcNumber == newItem.representativeCustomer.bcNumber
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Relies on AddressAccountItem equality. For this data class that compares its constructor
        // properties, including isSelected.
        return oldItem == newItem
    }
}
