/*
 * Shows a fixed title in a row view that must itself be a TextView.
 */
package util.items2

import android.view.View
import android.widget.TextView
import com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout.ContentViewHolder
import util.item.LayoutItem

internal class TitleViewHolder(view: View, title: String) : ContentViewHolder<LayoutItem<Unit>>(view) {

    init {
        (view as TextView).text = title
    }

    /**
     * The text is set once in init. Binding another TitleItem to this holder leaves the text
     * unchanged.
     */
    override fun bind(item: LayoutItem<Unit>) {}
}
