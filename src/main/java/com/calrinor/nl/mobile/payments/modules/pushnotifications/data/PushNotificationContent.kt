package com.calrinor.nl.mobile.payments.modules.pushnotifications.data

import android.content.Intent
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import kotlinx.parcelize.Parcelize

/**
 * What a posted notification shows, the screen it opens, and the state tracked when it is shown.
 */
@Parcelize
data class PushNotificationContent(
    val contentTitle: String,
    val contentMessage: String,
    val smallIconResource: Int,
    val largeIconResource: Int,
    val backgroundColor: Int,
    val startIntent: Intent?,
    val analyticsStateTag: AnalyticsStateCase?
) : Parcelable
