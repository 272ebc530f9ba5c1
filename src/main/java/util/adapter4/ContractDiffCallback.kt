/*
 * Matches ContractItem rows by equal contracts; contents count as unchanged only for the same
 * instance, as ContractItem defines no equals.
 */
package util.adapter4

import androidx.recyclerview.widget.DiffUtil
import util.adapter4.ContractAdapter.ContractItem

class ContractDiffCallback : DiffUtil.ItemCallback<ContractItem>() {

    override fun areItemsTheSame(oldItem: ContractItem, newItem: ContractItem): Boolean {
        return oldItem.contract == newItem.contract
    }

    override fun areContentsTheSame(oldItem: ContractItem, newItem: ContractItem): Boolean {
        return oldItem == newItem
    }
}
