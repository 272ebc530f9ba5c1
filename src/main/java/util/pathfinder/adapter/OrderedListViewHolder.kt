/*
 * Binds an ordered list item as two TextViews, a number label and the item text, and makes the
 * link spans in that text respond to taps.
 */
package util.pathfinder.adapter

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.ContentBlock.OrderedListItemBlock as OrderedListItem
import com.calrinor.nl.mobile.payments.R.id as IdRes

class OrderedListViewHolder(itemView: View) : BaseViewHolder(itemView) {
    fun bind(orderedListItem: OrderedListItem) {
        itemView.findViewById<TextView>(IdRes.pathfinder_ordered_position).apply {
            // Item position 3 shows as "3."; %d needs position to be an integer value.
            text = "%d.".format(orderedListItem.position)
        }
        itemView.findViewById<TextView>(IdRes.pathfinder_ordered_text).apply {
            text = orderedListItem.text
        }
        itemView.findViewById<TextView>(IdRes.pathfinder_ordered_text).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
