/*
 * Gives a TextInputLayout a custom end icon that clears its text and is visible only while the
 * field holds text. setUpCustomClearTextEndIcon installs the icon, optional tint, click handler
 * and a watcher that keeps visibility in step with edits. toggleEndIconVisibility applies the same
 * empty-or-not rule on demand, without waiting for a text change.
 */
package util.extensions

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import com.calrinor.nl.mobile.payments.lib.utils.ResourceIds
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.setUpCustomClearTextEndIcon() {
    endIconMode = TextInputLayout.END_ICON_CUSTOM
    endIconDrawable = resources.getDrawable(ResourceIds.DrawableIds.secondIconId, context.theme)
    isEndIconCheckable = false
    // The tint is applied only if the theme attribute resolves; otherwise the icon keeps its
    // default tint.
    context.theme.resolveAttributeToColorOrNull(ResourceIds.LayoutIds.rowLayoutId)?.let {
        setEndIconTintList(ColorStateList.valueOf(it))
    }
    setEndIconOnClickListener {
        // Clearing the text fires the watcher below, which hides the icon; focus then returns to
        // the layout.
        editText?.text?.clear()
        requestFocus()
    }
    editText?.addTextChangedListener(
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Null or empty text hides the icon; any character shows it.
                isEndIconVisible = !s.isNullOrEmpty()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
    )
}

fun TextInputLayout.toggleEndIconVisibility() {
    isEndIconVisible = editText?.editableText.isNullOrEmpty().not()
}
