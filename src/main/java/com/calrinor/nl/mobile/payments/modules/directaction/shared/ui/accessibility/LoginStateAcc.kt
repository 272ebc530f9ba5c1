/*
 * Login progress states for accessibility: logging in, logged in, or cancelled.
 */
package com.calrinor.nl.mobile.payments.modules.directaction.shared.ui.accessibility

enum class LoginStateAcc {
    LOGGING_IN,
    LOGGED_IN,
    CANCEL
}
