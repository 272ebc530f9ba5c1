/*
 * Shows BusinessContactListItem rows in a RecyclerView: each row is inflated from
 * bc_selector_list_item and filled by BusinessContactViewHolder, and a tap passes that row's
 * RepresentedCustomer to the callback given at construction.
 */
package util.businesscontact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calrinor.nl.mobile.payments.R
import util.adx.RepresentedCustomer

internal class BusinessContactAdapter(
    private val onClickAction: (RepresentedCustomer) -> Unit
) : ListAdapter<BusinessContactListItem, BusinessContactViewHolder>(
    BusinessContactDiffCallback()
) {
    /**
     * The parent is passed only so layout params resolve; attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusinessContactViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.bc_selector_list_item, parent, false)
        return BusinessContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: BusinessContactViewHolder, position: Int) {
        // Every row gets the same onClickAction.
        holder.bind(getItem(position), onClickAction)
    }
}
