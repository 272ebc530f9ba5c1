/*
 * The three navigation moves login can request: home, back or next.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

internal sealed class LoginNavigation {
    object NavigateHome : LoginNavigation()
    object NavigateBack : LoginNavigation()
    object NavigateNext : LoginNavigation()
}
