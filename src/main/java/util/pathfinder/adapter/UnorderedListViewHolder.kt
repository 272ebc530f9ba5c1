/*
 * Binds an unordered list item; only its text comes from the block, and the movement method lets
 * link spans in that text respond to taps.
 */
package util.pathfinder.adapter

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.ContentBlock.UnorderedListItemBlock as UnorderedListItem
import com.calrinor.nl.mobile.payments.R.id as IdRes

class UnorderedListViewHolder(itemView: View) : BaseViewHolder(itemView) {
    fun bind(unorderedListItem: UnorderedListItem) {
        itemView.findViewById<TextView>(IdRes.pathfinder_unordered_text).apply {
            text = unorderedListItem.text
        }
        // The view is looked up again here, but it is the same TextView that received the text
        // above.
        itemView.findViewById<TextView>(IdRes.pathfinder_unordered_text).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
