/*
 * Lets ListAdapter work out list changes: rows are the same entry when their bcNumber matches, and
 * are rebound when any data-class field differs, isSelected included.
 */
package util.businesscontact

import androidx.recyclerview.widget.DiffUtil

internal class BusinessContactDiffCallback : DiffUtil.ItemCallback<BusinessContactListItem>() {
    override fun areItemsTheSame(
        oldItem: BusinessContactListItem,
        newItem: BusinessContactListItem
    ): Boolean {
        return oldItem.representedCustomer.bcNumber == newItem.representedCustomer.bcNumber
    }

    override fun areContentsTheSame(
        oldItem: BusinessContactListItem,
        newItem: BusinessContactListItem
    ): Boolean {
        return oldItem == newItem
    }
}
