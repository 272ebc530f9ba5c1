/*
 * Result of loading relevance content for one position: hide it, or show either a banner or a
 * popup carrying that content.
 */
package util.relevance2

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent

sealed class BannerAction {
    object Hide : BannerAction()
    data class ShowBanner(val banner: DigitalRelevanceContent.Banner) : BannerAction()
    data class ShowPopup(val popup: DigitalRelevanceContent.Popup) : BannerAction()
}
