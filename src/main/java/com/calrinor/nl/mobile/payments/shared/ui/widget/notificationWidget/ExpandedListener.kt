/*
 * Callback fired when a notification's expand control becomes available.
 */
package com.calrinor.nl.mobile.payments.shared.ui.widget.notificationWidget

interface ExpandedListener {
    fun onExpanded()
}
