/*
 * Holds one notification text in both English and Dutch, read from JSON by Moshi; neither text may
 * be null.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api

import com.squareup.moshi.Json

data class CustomNotification(
        @Json(name = "notificationEnglish") val notificationEnglish: String,
        @Json(name = "notificationDutch") val notificationDutch: String)
