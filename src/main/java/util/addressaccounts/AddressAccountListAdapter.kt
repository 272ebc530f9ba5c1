/*
 * Shows address account items in a RecyclerView and passes checkbox changes to one optional
 * listener, as the row's representative customer plus its checked state. ListAdapter diffs each
 * submitted list with AccountDiffCallback. AccountItemHolder rows call back into this adapter
 * through CheckListener, which turns the position into its item.
 */
package util.addressaccounts

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressAccountItem
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomer
import util.accountpicker.AccountItemHolder

class AddressAccountListAdapter : ListAdapter<AddressAccountItem, AccountItemHolder>(AccountDiffCallback()), AccountItemHolder.CheckListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountItemHolder {
        return AccountItemHolder.Factory.create(parent.context, this)
    }

    override fun onBindViewHolder(holder: AccountItemHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Looks the item up by the reported position at call time. If no listener is set, the change
     * is dropped.
     */
    override fun onItemChecked(position: Int, checked: Boolean) {
        checkedListener?.onAccountChecked(getItem(position).representativeCustomer, checked)
    }

    private var checkedListener: OnAccountCheckedListener? = null

    fun setCheckedListener(listener: OnAccountCheckedListener?) {
        this.checkedListener = listener
    }

    interface OnAccountCheckedListener {
        fun onAccountChecked(representativeCustomer: RepresentativeCustomer, checked: Boolean)
    }

    class AccountDiffCallback : DiffUtil.ItemCallback<AddressAccountItem>() {

        /**
         * Rows match by representative customer. An item whose other fields change is therefore
         * rebound in place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: AddressAccountItem, newItem: AddressAccountItem): Boolean {
            return oldItem.representativeCustomer == newItem.representativeCustomer
        }

        override fun areContentsTheSame(oldItem: AddressAccountItem, newItem: AddressAccountItem): Boolean {
            return oldItem == newItem
        }
    }
}
