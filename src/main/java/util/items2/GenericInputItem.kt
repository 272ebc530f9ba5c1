/*
 * Describes a text input row with no content. Its factory gives the holder the item's listener and
 * focus callback. Items differ from one another only in whether they request focus.
 */
package util.items2

import android.view.View
import com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout.ContentViewHolder
import com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout.DynamicContentListener
import com.calrinor.nl.mobile.payments.R
import util.item.LayoutItem

class GenericInputItem(private val requestFocus: Boolean = false) : LayoutItem<Any?>(
    R.layout.generic_input_layout
) {
    override val content: Any?
        get() = null

    /**
     * Must be set before the factory runs, because requireNotNull throws IllegalArgumentException
     * when it is null.
     */
    var listener: DynamicContentListener? = null

    /**
     * Optional. It and listener are read when the factory runs, so later changes reach only
     * holders created afterwards.
     */
    var focusCallback: ((Boolean) -> Unit)? = null

    override val viewHolderFactory: (View) -> ContentViewHolder<LayoutItem<Any?>> =
        {
            GenericInputViewHolder(it, requestFocus, requireNotNull(listener), focusCallback)
        }

    /**
     * Items with the same requestFocus compare equal, whatever listener or callback they hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenericInputItem) return false

        if (requestFocus != other.requestFocus) return false

        return true
    }

    override fun hashCode(): Int {
        return if (requestFocus) 1 else 0
    }

    override fun toString(): String {
        return "GenericInputItem(requestFocus=$requestFocus)"
    }
}
