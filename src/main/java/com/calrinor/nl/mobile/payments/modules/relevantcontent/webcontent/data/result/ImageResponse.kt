/*
 * Maps image data from JSON, and every field defaults to an empty string.
 */
package com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.data.result

import com.squareup.moshi.Json

data class ImageResponse(
    @Json(name = "src") val src: String = "",
    @Json(name = "text") val text: String = "",
    @Json(name = "focuspoint") val focuspoint: String = "",
) {
    /**
     * A blank or whitespace-only src counts as no usable image.
     */
    val isValidImage: Boolean get() = src.isNotBlank()
}
