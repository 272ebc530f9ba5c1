/*
 * Narrows the tracking contract to popup content, which is what the composite tracker forwards.
 */
package util.relevance

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent

interface PopupTracker : RelevanceTracker<DigitalRelevanceContent.Popup>
