/*
 * A text view that appends five figure spaces after whatever text is set, while getText returns
 * only the text as set, without them. The added spaces reserve room at the end of the displayed
 * line. The padded text is passed to the framework as a SpannableString.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class MessageContentTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var sourceText: CharSequence? = null
    private var timePlaceholder: String? = null

    /**
     * Returns an empty string before any text is set or after null is set.
     */
    override fun getText(): CharSequence = sourceText ?: ""

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        sourceText = text
        val combinedText = SpannableStringBuilder(text ?: "").append(getTimePlaceHolder())
        val spannableText = SpannableString.valueOf(combinedText)

        super.setText(spannableText, type)
    }

    /**
     * Built on first use and cached in timePlaceholder, so later setText calls reuse the same
     * string.
     */
    private fun getTimePlaceHolder(): String {
        if (timePlaceholder == null) {
            // U+2007 FIGURE SPACE characters reserve room for the message time
            timePlaceholder = buildString {
                repeat(5) { append("\u2007") }
            }
        }
        return timePlaceholder!!
    }

    companion object
}
