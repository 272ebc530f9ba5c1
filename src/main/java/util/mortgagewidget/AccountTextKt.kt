/*
 * Sets a TextView's text, or hides the view when the text is null or empty.
 */
package util.mortgagewidget

import android.view.View
import android.widget.TextView

fun TextView.setTextOrHide(text: String?) = applyTextOrHide(this, text)

private fun applyTextOrHide(view: TextView, text: String?) {
    when {
        // GONE rather than INVISIBLE, so the hidden view takes no space.
        text.isNullOrEmpty() -> view.visibility = View.GONE
        else -> {
            view.visibility = View.VISIBLE
            view.text = text
        }
    }
}
