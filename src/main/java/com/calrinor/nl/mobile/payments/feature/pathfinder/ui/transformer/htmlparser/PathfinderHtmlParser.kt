/*
 * Turns an HTML fragment into content blocks by streaming it through a pull parser. Markup outside
 * list tags is written back into a shared text buffer. That buffer is flushed as a body block when
 * a list or list item starts and when parsing ends, and as an item block when an item ends. The
 * ordered flag and position counter, reset at each list start, decide the item block's kind and
 * number.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.transformer.htmlparser

import android.text.TextUtils
import android.util.Xml
import androidx.core.text.HtmlCompat
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.ContentBlock
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * Splits an answer's HTML into content blocks: text outside lists becomes body blocks, each list
 * item its own ordered or unordered item block. Inline markup stays in the block's text.
 */
class PathfinderHtmlParser {

    fun parse(html: String): List<ContentBlock> {
        val blocks = mutableListOf<ContentBlock>()
        val parser = Xml.newPullParser()
        // Relaxed mode lets the parser accept HTML that is not well-formed XML.
        parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true)
        // The wrapper gives the fragment a single root, so leading text and several top-level
        // elements parse as one document.
        parser.setInput(StringReader("<entry>$html</entry>"))
        val text = StringBuilder()
        var ordered = false
        var position = 0
        fun takeText(): CharSequence? {
            val raw = text.toString().trim()
            text.setLength(0)
            // A blank buffer yields null, so no empty block is made. The second trim drops the
            // line breaks that the HTML conversion adds around block tags.
            return if (raw.isEmpty()) null else HtmlCompat.fromHtml(raw, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
        }
        fun addBody() {
            takeText()?.let { blocks.add(ContentBlock.BodyBlock(it)) }
        }
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when {
                parser.isStartOfList() -> {
                    addBody()
                    ordered = parser.name.equals("ol", ignoreCase = true)
                    // Numbering restarts for each list, so the pre-increment gives the first item
                    // of every ordered list the number 1.
                    position = 0
                }
                parser.isStartOfListItem() -> addBody()
                parser.isEndOfListItem() -> takeText()?.let {
                    // Example: <ol><li>a</li><li>b</li></ol> gives ordered item a with 1 and
                    // ordered item b with 2.
                    blocks.add(if (ordered) ContentBlock.OrderedListItemBlock(it, ++position) else ContentBlock.UnorderedListItemBlock(it))
                }
                parser.isEndOfList() -> Unit
                parser.isStartOfDocument() -> Unit
                parser.isEndOfDocument() -> addBody()
                parser.eventType == XmlPullParser.START_TAG -> {
                    // Other tags are written back as HTML with escaped attribute values, so inline
                    // markup such as links reaches fromHtml intact.
                    text.append('<').append(parser.name)
                    for (i in 0 until parser.attributeCount) {
                        text.append(' ').append(parser.getAttributeName(i)).append("=\"")
                            .append(TextUtils.htmlEncode(parser.getAttributeValue(i))).append('"')
                    }
                    text.append('>')
                }
                parser.eventType == XmlPullParser.END_TAG -> text.append("</").append(parser.name).append('>')
                // The parser has already decoded entities, so text is escaped again. Example: the
                // text "a < b" is stored as "a &lt; b" and is not read as a tag later.
                parser.eventType == XmlPullParser.TEXT -> text.append(TextUtils.htmlEncode(parser.text))
            }
        }
        // Flushes text left after the last event, such as text that follows the final list.
        addBody()
        return blocks
    }
}
