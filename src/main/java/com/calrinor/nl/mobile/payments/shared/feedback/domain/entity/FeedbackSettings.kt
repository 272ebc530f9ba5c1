package com.calrinor.nl.mobile.payments.shared.feedback.domain.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Defaults: an unnamed feature, no question prompt, and FeedbackDefaults.defaultRules.
 */
@Parcelize
data class FeedbackSettings(
    val feature: Feature = Feature(),
    val askQuestion: Boolean = false,
    val rules: Map<Regex, String> = FeedbackDefaults.defaultRules
) : Parcelable {
    @Parcelize
    data class Feature(val name: String? = null, val additionalAnalytics: Map<String, String> = emptyMap()) : Parcelable

    enum class IconsType {
        THUMBS
    }
}
