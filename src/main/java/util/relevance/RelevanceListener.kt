/*
 * Specializes RelevanceTracker to banners, with a no-op trackClosed so implementers need not
 * override it.
 */
package util.relevance

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import util.extensions.doNothing

interface RelevanceListener : RelevanceTracker<DigitalRelevanceContent.Banner> {

    // Not tracked by default
    override fun trackClosed(content: DigitalRelevanceContent.Banner) {
        doNothing()
    }

}
