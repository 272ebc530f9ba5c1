/*
 * Maps one content block: title, subtitle and body text, an image, extra paragraphs, a required
 * call-to-action and an optional link, plus a loan banner flag.
 */
package com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.data.result

import com.squareup.moshi.Json

data class ContentResponse(
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String,
    @Json(name = "text") val text: String,
    @Json(name = "image") val image: ImageResponse = ImageResponse(),
    @Json(name = "paragraphs") val paragraphs: List<ParagraphModel> = emptyList(),
    @Json(name = "cta") val cta: ActionResponse,
    @Json(name = "link") val link: ActionResponse? = null,
    @Json(name = "loanBanner") val loanBanner: Boolean = false,
)
