/*
 * Shows contracts as account rows in a RecyclerView, and ContractDiffCallback diffs each submitted
 * ContractItem list. Each holder draws its row through bindAccountWithContract, using the
 * adapter's flow model and optional logo manager. A tap passes the item's stored index, not its
 * adapter position, to the caller's callback.
 */
package util.adapter4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlowModel
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.binding4.AccountsListRowV2Binding
import util.manager.LogoManager

class ContractAdapter(
    private val logoManager: LogoManager?,
    private val idealFlowModel: IdealFlowModel,
    private val onClickAction: (index: Int) -> Unit
) : ListAdapter<ContractAdapter.ContractItem, ContractAdapter.ContractViewHolder>(ContractDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ContractViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
        // Inflated without attaching, since RecyclerView adds the row itself; viewType is ignored
        // because all rows share one layout.
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.accounts_list_row_v2, parent, false)
        return ContractViewHolder(binding, logoManager, idealFlowModel)
    }

    private fun bindHolder(holder: ContractViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inner so the click listener can reach the adapter's onClickAction; the listener is replaced
     * on every bind, so a recycled row reports its current item.
     */
    inner class ContractViewHolder(
        itemView: View,
        private val logoManager: LogoManager?,
        private val idealFlowModel: IdealFlowModel
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = AccountsListRowV2Binding.bind(itemView)

        fun bind(item: ContractItem) {
            itemView.setOnClickListener {
                onClickAction(item.index)
            }

            binding.accountRow.bindAccountWithContract(idealFlowModel, logoManager, item.contract)
        }
    }

    class ContractItem(val contract: Contract, val index: Int)
}
