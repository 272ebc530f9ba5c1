/*
 * Maps Android's three TextWatcher callbacks onto DynamicContentListener, each passing the whole
 * text as a String.
 */
package util.items2

import android.text.Editable
import android.text.TextWatcher
import com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout.DynamicContentListener

internal class InputTextWatcher(
    private val textWatcher: DynamicContentListener,
    private val focusCallback: ((Boolean) -> Unit)?,
    private val requestFocus: Boolean,
) : TextWatcher {
    override fun afterTextChanged(s: Editable) = textWatcher.onTextChanged(s.toString())

    /**
     * Android calls before, on and after in that order. Typing b after a gives onClear("a"), then
     * onTextSubmitted("ab"), then onTextChanged("ab").
     */
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int,
    ) = textWatcher.onClear(s.toString())

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) = textWatcher.onTextSubmitted(s.toString())
}
