/*
 * Describes a heading row that shows a string resource. The resource id is turned into text only
 * when the holder is created.
 */
package util.items2

import android.view.View
import com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout.ContentViewHolder
import com.calrinor.nl.mobile.payments.R
import util.item.LayoutItem

/**
 * title is a string resource id, not text. Equality and hashing compare the id.
 */
class TitleItem(val title: Int) : LayoutItem<Unit>(
    R.layout.cob_title_layout
) {
    override val content: Unit
        get() = Unit

    override val viewHolderFactory: (View) -> ContentViewHolder<LayoutItem<Unit>> =
        {
            TitleViewHolder(it, it.resources.getString(title))
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TitleItem) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    override fun toString(): String {
        return "TitleItem(title=$title)"
    }
}
