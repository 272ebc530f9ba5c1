/*
 * Passes each focus change of a view on to the optional focus callback as a single Boolean.
 */
package util.items2

import android.view.View
import com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout.DynamicContentListener

internal class InputFocusListener(
    private val textWatcher: DynamicContentListener,
    private val focusCallback: ((Boolean) -> Unit)?,
    private val requestFocus: Boolean,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Does nothing when no callback is set. The view argument is not passed on.
        focusCallback?.invoke(hasFocus)
    }
}
