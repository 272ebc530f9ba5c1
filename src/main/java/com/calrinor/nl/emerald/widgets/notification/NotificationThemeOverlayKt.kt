/*
 * Maps each notification level to its theme overlay style. The when has no else branch, so adding
 * a level breaks compilation until it is given an overlay here.
 */
package com.calrinor.nl.emerald.widgets.notification

import androidx.annotation.StyleRes
import com.calrinor.nl.mobile.payments.R

@get:StyleRes
internal val EmeraldNotificationLevel.notificationThemeOverlay: Int
    get() = when (this) {
        EmeraldNotificationLevel.INFO -> R.style.ThemeOverlay_EC_NotificationInfo
        EmeraldNotificationLevel.SUCCESS -> R.style.ThemeOverlay_EC_NotificationSuccess
        EmeraldNotificationLevel.WARNING -> R.style.ThemeOverlay_EC_NotificationWarning
        EmeraldNotificationLevel.ALERT -> R.style.ThemeOverlay_EC_NotificationAlert
        EmeraldNotificationLevel.PRIVACY -> R.style.ThemeOverlay_EC_NotificationPrivacy
    }
