/*
 * Moshi reads one relevant-content item into this model: display texts, a call-to-action and a
 * plain link (each a text plus a list of targets), an icon and an image (each a text plus a
 * source), and a metadata block. Every property is nullable, so a missing or null key leaves null.
 * Every class here extends ValidatedObjectKt.
 */
package com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.api.data

import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.squareup.moshi.Json

data class DigitalRelevanceContentResult(

        @Json(name = "title")
        val title: String?,

        @Json(name = "text")
        val text: String?,

        @Json(name = "teaserText")
        val teaserText: String?,

        @Json(name = "cta")
        val cta: LinkSpec?,

        @Json(name = "link")
        val link: LinkSpec?,

        @Json(name = "icon")
        val icon: ImageSpec?,

        @Json(name = "image")
        val image: ImageSpec?,

        @Json(name = "metadata")
        val metadata: Metadata?) : ValidatedObjectKt() {

    /**
     * Both cta and link use this shape; target may be null or an empty list.
     */
    data class LinkSpec(
            @Json(name = "text")
            val text: String?,

            @Json(name = "target")
            val target: List<Target>?) : ValidatedObjectKt() {
    }

    /**
     * Holds a channel name, a link and a query string, each kept as a raw string.
     */
    data class Target(
            @Json(name = "channel")
            val channel: String?,

            @Json(name = "link")
            val link: String?,

            @Json(name = "queryString")
            val queryString: String?) : ValidatedObjectKt() {
    }

    data class ImageSpec(
            @Json(name = "text")
            val text: String?,

            @Json(name = "src")
            val src: String?) : ValidatedObjectKt() {
    }

    /**
     * priority is a nullable Boolean, so it has three states: true, false and absent.
     */
    data class Metadata(
            @Json(name = "contentId")
            val contentId: String?,

            @Json(name = "inContextId")
            val inContextId: String?,

            @Json(name = "cmsSource")
            val cmsSource: String?,

            @Json(name = "type")
            val type: String?,

            @Json(name = "notificationType")
            val notificationType: String?,

            @Json(name = "priority")
            val priority: Boolean?) : ValidatedObjectKt() {
    }

}
