/*
 * Binds the title block at position 0 into the first-title layout, setting only its text; unlike
 * the body and list holders it sets no movement method.
 */
package util.pathfinder.adapter

import android.view.View
import android.widget.TextView
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.ContentBlock.TitleBlock as Title
import com.calrinor.nl.mobile.payments.R.id as IdRes

class FirstTitleViewHolder(itemView: View) : BaseViewHolder(itemView) {
    fun bind(title: Title) {
        itemView.findViewById<TextView>(IdRes.pathfinder_item_first).apply {
            text = title.text
        }
    }
}
