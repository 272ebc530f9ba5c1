/*
 * Error-screen view states; the initial one carries the screen's UI model.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding

sealed class GooglePayErrorViewState {

    internal data class InitScreen(val uiData: GooglePayErrorUIModel) : GooglePayErrorViewState()

}
