package util.text2

import android.text.Html

/**
 * Converts HTML markup to plain text.
 */
fun stripHtml(text: String?): String {
    return htmlToPlain(text)
}

private fun htmlToPlain(text: String?): String {
    // FROM_HTML_MODE_LEGACY separates block-level elements with blank lines.
    return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString()
}
