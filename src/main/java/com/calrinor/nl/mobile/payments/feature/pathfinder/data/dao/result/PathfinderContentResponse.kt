/*
 * Moshi-annotated data classes that map a JSON content response onto a tree of subjects. Each
 * subject can hold answers, an image, contact options and further nested subjects. Every property
 * is nullable, so callers must handle absent values at each level.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.data.dao.result

import com.squareup.moshi.Json

data class PathfinderContentResponse(
    @Json(name = "id") val id: String?,
    @Json(name = "subjects") val subjects: List<Subject>?
) {
    /**
     * Subject refers to itself through its subjects list, so the content tree can nest to any
     * depth.
     */
    data class Subject(
        @Json(name = "title") val title: String?,
        @Json(name = "type") val type: String?,
        @Json(name = "answer") val answer: List<Answer>?,
        @Json(name = "subjects") val subjects: List<Subject>?,
        @Json(name = "image") val image: String?,
        @Json(name = "contact") val contact: Contact?
    ) {

        /**
         * Contact only wraps a list of options, and each option carries just a contentType string.
         */
        data class Contact(
            @Json(name = "options") val options: List<ContactOption>?
        ) {
            data class ContactOption(
                @Json(name = "contentType") val contentType: String?
            )
        }
    }

    /**
     * Each call-to-action and each link has both a web URL and a separate Android app URL.
     */
    data class Answer(
        @Json(name = "title") val title: String?,
        @Json(name = "text") val text: String?,
        @Json(name = "ctaTitle") val ctaTitle: String?,
        @Json(name = "ctaUrl") val ctaUrl: String?,
        @Json(name = "ctaAppUrlDroid") val ctaAppUrlDroid: String?,
        @Json(name = "linkTitle") val linkTitle: String?,
        @Json(name = "linkUrl") val linkUrl: String?,
        @Json(name = "linkAppUrlDroid") val linkAppUrlDroid: String?
    )
}
