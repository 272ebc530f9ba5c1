/*
 * Displays one direct action as a selectable tile. Construction inflates a title-and-content
 * layout into the view itself and sets a selector background, and bind then fills both texts from
 * the string resources held by a DirectActionUiItem.
 */
package util.mortgage2

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import util.directactions.DirectActionUiItem
import util.viewbinding.bindView

class DirectActionTile(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val title: TextView by bindView(R.id.direct_action_title)
    private val content: TextView by bindView(R.id.direct_action_content)

    init {
        inflate(context, R.layout.widget_component_direct_action_tile, this)
        setBackgroundResource(R.drawable.emerald_item_selector)
    }

    /**
     * Takes resource ids rather than strings, so setText resolves them against this view's
     * context.
     */
    fun bind(item: DirectActionUiItem) {
        title.setText(item.titleResource)
        content.setText(item.descriptionResource)
    }
}
