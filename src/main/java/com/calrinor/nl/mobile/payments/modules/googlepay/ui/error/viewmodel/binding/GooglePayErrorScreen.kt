/*
 * Sealed set of Google Pay error screens; only an empty screen exists.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding

sealed class GooglePayErrorScreen {
    internal object EmptyScreen : GooglePayErrorScreen()
}
