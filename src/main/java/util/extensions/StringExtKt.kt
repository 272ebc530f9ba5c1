/*
 * String and CharSequence helpers for styled spans, URI parsing, case handling, blank checks and
 * per-character spacing.
 */
package util.extensions

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import java.util.Locale

fun String.stylePartially(substring: String?, style: Int): SpannableStringBuilder {
    val styledString = SpannableStringBuilder(this)
    // Only the first occurrence is styled; a null or absent substring returns the text unstyled.
    if (substring != null && styledString.contains(substring)) {
        // INCLUSIVE_INCLUSIVE makes text inserted at either edge of the span take the style too.
        styledString.setSpan(
                StyleSpan(style),
                styledString.indexOf(substring),
                styledString.indexOf(substring) + substring.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
        )
    }
    return styledString
}

fun String.toUri(): Uri = Uri.parse(this)

infix fun String.equalsIgnoreCase(other: String) = this.equals(other, ignoreCase = true)

fun String?.isNotNullOrEmpty() = !this.isNullOrEmpty()

fun String.nullWhenBlank(): String? = if (isBlank()) null else this

fun String.maskDotted() = StringBuilder().apply {
    val lastFour = this@maskDotted.takeLast(4)
    repeat(4) { append("") }
    append(" $lastFour")
}.toString()

/**
 * Depends on the default locale, so under Turkish "I" becomes dotless "ı".
 */
fun String.lowerCased(): String = this.lowercase(Locale.getDefault())

/**
 * Example: "abc" becomes "a b c".
 */
fun String.spaceOutCharacters() = this.chunked(1).joinToString(" ")

fun CharSequence?.isNotNullOrEmpty(): Boolean = this.isNullOrEmpty().not()

fun CharSequence?.isNotNullOrBlank(): Boolean = this.isNullOrBlank().not()
