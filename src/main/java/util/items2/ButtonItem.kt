/*
 * Describes a button row for a LayoutItem-based list, inflated from cob_button_layout. The item
 * holds the label, the enabled flag and the click handler. Its factory creates a ButtonViewHolder
 * that applies them to the view.
 */
package util.items2

import android.view.View
import com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout.ContentViewHolder
import com.calrinor.nl.mobile.payments.R
import util.item.LayoutItem

class ButtonItem(
    private val data: String,
    isEnabled: Boolean,
) : LayoutItem<String>(R.layout.cob_button_layout) {

    companion object ButtonItemFactory {

        /**
         * onClick is assigned after construction because the constructor takes only the text and
         * the enabled state. Leaving it null makes the holder start with the button disabled.
         */
        fun create(
            text: String,
            isEnabled: Boolean = false,
            onClick: (() -> Unit)? = null,
        ): ButtonItem =
            run {
                ButtonItem(text, isEnabled).apply {
                    this.onClick = onClick
                }
            }
    }

    override val content: String
        get() = data

    internal var onClick: (() -> Unit)? = null

    var isEnabled: Boolean = isEnabled

    /**
     * Constructor parameters shadow properties in initializers, so the lambda captures the
     * constructor's isEnabled value. It reads the onClick property each time it runs, so it sees
     * the handler that create assigns.
     */
    override val viewHolderFactory: (View) -> ContentViewHolder<LayoutItem<String>> =
        { ButtonViewHolder(it, isEnabled, onClick) }

    /**
     * Equality and hashing use only the label and the enabled state. Two items with different
     * onClick handlers compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonItem) return false

        if (data != other.data) return false
        if (isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + if (isEnabled) 1 else 0
        return result
    }

    override fun toString(): String = "ButtonItem(data=$data, isEnabled=$isEnabled)"
}
