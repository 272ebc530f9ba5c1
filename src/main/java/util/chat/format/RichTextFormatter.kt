/*
 * Turns a chat message string into styled text through four in-place edits on one
 * SpannableStringBuilder. Markdown links become URLSpan text, bare web addresses get URLSpans,
 * asterisk-wrapped runs become bold, and <br> tags become newlines. Each step that rewrites text
 * restarts its matcher from the start, because an edit shifts every later index.
 */
package util.chat.format

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.Patterns
import androidx.core.text.toSpannable
import java.util.regex.Pattern

class RichTextFormatter {
    fun format(content: String): Spannable {
        // Order matters: links run before URL detection so their bracket markup is already gone.
        // Spans set by earlier steps move with later replacements, because SpannableStringBuilder
        // tracks them.
        return SpannableStringBuilder(content).apply {
            applyMarkdownLinks()
            linkifyWebUrls()
            applyBoldMarkers()
            replaceLineBreaks()
        }.toSpannable()
    }

    private fun SpannableStringBuilder.applyMarkdownLinks() {
        // Group 1 is the title and group 2 the target; an optional {…} suffix is matched and
        // dropped from the text, but its contents are not used.
        val patternMdLink = Pattern.compile("\\[(.*?)\\]\\((.*?)\\)(\\{(.*?)\\})?")
        with(patternMdLink) {
            val matcher = matcher(this@applyMarkdownLinks)
            while (matcher.find()) {
                val (title, link) = with(matcher) { group(1) to group(2) }
                with(matcher) {
                    val markupStart = start()
                    // Example: "[Docs](page)" at index 0 becomes "Docs", and the URLSpan covers 0
                    // to 4.
                    replace(start(), end(), title!!)
                    setSpan(URLSpan(link), markupStart, markupStart + title.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                matcher.reset(this@applyMarkdownLinks)
            }
        }
    }

    private fun SpannableStringBuilder.linkifyWebUrls() {
        val webUrlMatcher = Patterns.WEB_URL.matcher(this@linkifyWebUrls)
        while (webUrlMatcher.find()) {
            val url = webUrlMatcher.group()
            val startIndex = webUrlMatcher.start()
            val endIndex = webUrlMatcher.end()

            this@linkifyWebUrls.setSpan(URLSpan(url), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    private fun SpannableStringBuilder.applyBoldMarkers() {
        // Group 2 is the text between the asterisk runs, so "**hi**" becomes "hi" with bold over
        // its two characters.
        val patternBoldText = Pattern.compile("\\B(\\*+)((\\s*)(?:\\b\\*+\\b|[^*\\s]|\\s(?=\\w))*(\\s*))(\\*+)\\B")
        with(patternBoldText) {
            val matcher = matcher(this@applyBoldMarkers)
            while (matcher.find()) {
                val text = matcher.group(2)
                with(matcher) {
                    val markupStart = start()
                    replace(start(), end(), text!!)
                    setSpan(StyleSpan(Typeface.BOLD), markupStart, markupStart + text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                matcher.reset(this@applyBoldMarkers)
            }
        }
    }

    private fun SpannableStringBuilder.replaceLineBreaks() {
        val patternNewLine = Pattern.compile("<br>")
        with(patternNewLine) {
            val matcher = matcher(this@replaceLineBreaks)
            while (matcher.find()) {
                with(matcher) {
                    replace(start(), end(), "\n")
                }
                matcher.reset(this@replaceLineBreaks)
            }
        }
    }

    companion object
}
