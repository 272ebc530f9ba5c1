/*
 * Connects the EditText with id generic_input in the row to the item's listener and focus
 * callback. This happens once, when the holder is created.
 */
package util.items2

import android.view.View
import android.widget.EditText
import com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout.ContentViewHolder
import com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout.DynamicContentListener
import com.calrinor.nl.mobile.payments.R
import util.item.LayoutItem

internal class GenericInputViewHolder(
    view: View,
    requestFocus: Boolean,
    textWatcher: DynamicContentListener,
    focusCallback: ((Boolean) -> Unit)?,
) : ContentViewHolder<LayoutItem<Any?>>(view) {

    init {
        val text = view.findViewById<EditText>(R.id.generic_input)
        // Text edits reach the listener through InputTextWatcher, and focus changes reach
        // focusCallback through InputFocusListener. If the view has no generic_input, findViewById
        // returns null and this call throws.
        text.addTextChangedListener(InputTextWatcher(textWatcher, focusCallback, requestFocus))
        text.setOnFocusChangeListener(InputFocusListener(textWatcher, focusCallback, requestFocus))

        if (requestFocus) {
            // The focus listener is already attached, so focusCallback receives true if the view
            // gains focus here.
            text.requestFocus()
        }
    }

    /**
     * Does nothing, because all setup happens in init.
     */
    override fun bind(item: LayoutItem<Any?>) {

    }
}
