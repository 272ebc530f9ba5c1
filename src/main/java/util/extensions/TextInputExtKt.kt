/*
 * Attaches text watchers to a TextInputEditText that run a callback after every change, either
 * truncating to a maximum length first or installing a blank-trimming input filter.
 */
package util.extensions

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText

fun TextInputEditText.addTextChangeListenerWithLengthFilter(maxLength: Int, onTextChanged: () -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val currentText = s?.toString().orEmpty()
            // clear() and append() each re-enter afterTextChanged; the nested passes are within
            // maxLength and stop, but each one runs the callback again.
            if (currentText.length > maxLength) {
                val trimmedText = currentText.substring(0, maxLength)
                s?.clear()
                s?.append(trimmedText)
            }
            onTextChanged()
        }
    })
}

fun TextInputEditText.addTextChangeListenerWithSpaceFilter(onTextChanged: () -> Unit) {
    // Replaces any filters already set on the field, such as a length filter.
    filters = arrayOf(SpaceInputFilter)

    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            onTextChanged()
        }
    })
}
