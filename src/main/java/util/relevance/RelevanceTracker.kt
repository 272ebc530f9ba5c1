/*
 * Declares the four tracking callbacks, each taking one piece of content bounded by
 * DigitalRelevanceContent.
 */
package util.relevance

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent

interface RelevanceTracker<T : DigitalRelevanceContent> {

    fun trackShown(content: T)
    fun trackClicked(content: T)
    fun trackDismissed(content: T)
    fun trackClosed(content: T)
}
