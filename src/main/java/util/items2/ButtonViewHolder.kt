/*
 * Shows a ButtonItem in a row view that must itself be a TextView, and passes clicks on to the
 * optional handler.
 */
package util.items2

import android.view.View
import android.widget.TextView
import com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout.ContentViewHolder
import util.item.LayoutItem

internal class ButtonViewHolder(
    view: View,
    enabled: Boolean,
    private val onClick: (() -> Unit)?,
) : ContentViewHolder<LayoutItem<String>>(view) {

    private val textView = view as TextView

    init {
        textView.setOnClickListener { onClick?.invoke() }
        // At creation the view is enabled only when enabled is true and a handler exists. Each
        // bind then sets it from the item's current isEnabled.
        textView.isEnabled = enabled && onClick != null
    }

    override fun bind(item: LayoutItem<String>) {
        textView.text = item.content
        // The cast throws ClassCastException if any LayoutItem other than a ButtonItem is bound.
        textView.isEnabled = (item as ButtonItem).isEnabled
    }
}
