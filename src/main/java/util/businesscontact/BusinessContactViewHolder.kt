/*
 * Fills one row's EmeraldBusinessContactView from a BusinessContactListItem, setting the selection
 * state and name and sending taps to the given callback.
 */
package util.businesscontact

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.emerald.widgets.bc.EmeraldBusinessContactView
import com.calrinor.nl.mobile.payments.R
import util.adx.RepresentedCustomer

internal class BusinessContactViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: BusinessContactListItem, onClickAction: (RepresentedCustomer) -> Unit) {
        with(itemView.findViewById<EmeraldBusinessContactView>(R.id.bc_selector_list_item_view)) {
            isContactSelected = item.isSelected
            name = item.representedCustomer.name
            // The listener is reset on each bind, so a recycled row reports the customer it now
            // shows.
            setOnClickListener { _ -> onClickAction(item.representedCustomer) }
        }
    }
}
