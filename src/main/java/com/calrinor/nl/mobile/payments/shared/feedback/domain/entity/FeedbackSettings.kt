package com.calrinor.nl.mobile.payments.shared.feedback.domain.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Defaults: an unnamed feature, no question prompt, and no emoticon rules (the default rule
 * table is data the code does not hold).
 */
@Parcelize
data class FeedbackSettings(
    val feature: Feature = Feature(),
    val askQuestion: Boolean = false,
    val rules: Map<Regex, String> = emptyMap()
) : Parcelable {
    @Parcelize
    data class Feature(val name: String? = null, val additionalAnalytics: Map<String, String> = emptyMap()) : Parcelable

    enum class IconsType {
        THUMBS
    }
}
