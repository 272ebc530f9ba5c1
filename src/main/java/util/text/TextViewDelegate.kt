/*
 * Property delegate that backs a CharSequence property with a TextView's text; a null text reads
 * back as an empty string.
 */
package util.text

import android.widget.TextView
import kotlin.reflect.KProperty

internal class TextViewDelegate(
    private val textView: TextView
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): CharSequence {
        return textView.text ?: ""
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence) {
        textView.text = value
    }
}
