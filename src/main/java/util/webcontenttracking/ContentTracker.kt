/*
 * Reports web content events to analytics, each tied to a content id: impression, CTA or link
 * click, dismissal and request failure.
 */
package util.webcontenttracking

import util.webcontent.ActionModel

interface ContentTracker {

  fun trackImpression(contentId: String)

  fun trackCtaClick(contentId: String, action: ActionModel)

  fun trackDismiss(contentId: String)

  fun trackLinkClick(contentId: String, action: ActionModel)

  fun trackError(contentId: String)
}
