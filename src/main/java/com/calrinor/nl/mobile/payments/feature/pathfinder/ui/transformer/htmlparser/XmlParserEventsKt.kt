/*
 * Extension predicates that tell which event the parser is on: the start or end of a list ("ul" or
 * "ol"), of a list item ("li"), or of the document. Tag names are lower-cased before comparing, so
 * case does not matter. Each check reads only the current eventType and name, so it reflects the
 * current parser position.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.transformer.htmlparser

import org.xmlpull.v1.XmlPullParser
import util.extensions.lowerCased

internal fun XmlPullParser.isStartOfList(): Boolean {
    return eventType == XmlPullParser.START_TAG && listOf("ul", "ol").contains(name.lowerCased())
}

internal fun XmlPullParser.isEndOfList(): Boolean {
    return eventType == XmlPullParser.END_TAG && listOf("ul", "ol").contains(name.lowerCased())
}

internal fun XmlPullParser.isStartOfListItem(): Boolean {
    return eventType == XmlPullParser.START_TAG && name.lowerCased() == "li"
}

internal fun XmlPullParser.isEndOfListItem(): Boolean {
    return eventType == XmlPullParser.END_TAG && name.lowerCased() == "li"
}

internal fun XmlPullParser.isStartOfDocument(): Boolean {
    // The document counts as started either at START_DOCUMENT or at an "entry" start tag, so
    // content wrapped in <entry> is bounded the same way.
    return eventType == XmlPullParser.START_DOCUMENT || (eventType == XmlPullParser.START_TAG && name.lowerCased() == "entry")
}

internal fun XmlPullParser.isEndOfDocument(): Boolean {
    return eventType == XmlPullParser.END_DOCUMENT ||
        eventType == XmlPullParser.END_TAG && name.lowerCased() == "entry"
}
