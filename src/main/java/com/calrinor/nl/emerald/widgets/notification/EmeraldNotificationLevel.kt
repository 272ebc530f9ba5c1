package com.calrinor.nl.emerald.widgets.notification

/**
 * The level of a notification; each level has its own theme overlay.
 */
public enum class EmeraldNotificationLevel {
    /**
     * Each value maps to a theme overlay in notificationThemeOverlay.
     */
    INFO,
    SUCCESS,
    WARNING,
    ALERT,
    PRIVACY,
}
