/*
 * Rewrites the TextView's text so that every URLSpan becomes a ClickableSpan over the same range.
 * Tapping a link then hands its URL to onUrlClick instead of the default URL handling. With a null
 * callback, links do nothing.
 */
package util.extensions

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

fun TextView.onUrlClickListener(onUrlClick: ((String) -> Unit)?) {
    val spannableTextBuilder = SpannableStringBuilder.valueOf(text)
    spannableTextBuilder.getSpans(
        0,
        spannableTextBuilder.length,
        URLSpan::class.java
    ).forEach { urlSpan ->
        spannableTextBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onUrlClick?.invoke(urlSpan.url)
                }
            }, spannableTextBuilder.getSpanStart(urlSpan),
            spannableTextBuilder.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Removing the original URLSpan leaves only the new span to react to a tap.
        spannableTextBuilder.removeSpan(urlSpan)
    }
    setText(spannableTextBuilder)
    // LinkMovementMethod is what dispatches taps to ClickableSpan.onClick; without it the links
    // would not respond.
    movementMethod = LinkMovementMethod.getInstance()
}
