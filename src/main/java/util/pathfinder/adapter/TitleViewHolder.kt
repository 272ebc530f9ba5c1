/*
 * Binds a title block at any position other than 0 into the plain title layout, setting only its
 * text and no movement method.
 */
package util.pathfinder.adapter

import android.view.View
import android.widget.TextView
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.ContentBlock.TitleBlock as Title
import com.calrinor.nl.mobile.payments.R.id as IdRes

class TitleViewHolder(itemView: View) : BaseViewHolder(itemView) {
    fun bind(title: Title) {
        itemView.findViewById<TextView>(IdRes.pathfinder_item_title).apply {
            text = title.text
        }
    }
}
