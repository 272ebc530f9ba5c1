/*
 * Holds what is needed to show one web content item: its texts and paragraphs, an optional cached
 * image key, and up to two optional actions.
 */
package util.webcontent

import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.data.result.ParagraphModel

data class WebContentUiModel(
    val isLoanBannerShown: Boolean,
    val imageCacheKey: String?,
    val subtitle: String,
    val title: String,
    val mainText: String,
    val paragraphs: List<ParagraphModel>,
    val primaryAction: ActionModel?,
    val secondaryAction: ActionModel?
)
