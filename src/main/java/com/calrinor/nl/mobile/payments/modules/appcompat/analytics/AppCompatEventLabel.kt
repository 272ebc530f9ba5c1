/*
 * Holds the six analytics label strings, one for each rejected or deprecated combination of app
 * and device.
 */
package com.calrinor.nl.mobile.payments.modules.appcompat.analytics

internal enum class AppCompatEventLabel(val value: String) {
    APP_AND_DEVICE_REJECTED("app_and_device_rejected"),
    APP_REJECTED("app_rejected"),
    DEVICE_REJECTED("device_rejected"),
    APP_AND_DEVICE_DEPRECATED("app_and_device_deprecated"),
    APP_DEPRECATED("app_deprecated"),
    DEVICE_DEPRECATED("device_deprecated")
}
