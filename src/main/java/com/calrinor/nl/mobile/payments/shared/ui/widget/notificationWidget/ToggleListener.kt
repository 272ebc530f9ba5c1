/*
 * Callback fired on each tap of a notification's title area.
 */
package com.calrinor.nl.mobile.payments.shared.ui.widget.notificationWidget

interface ToggleListener {
    fun onToggle()
}
