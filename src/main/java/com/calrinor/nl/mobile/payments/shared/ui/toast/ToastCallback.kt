package com.calrinor.nl.mobile.payments.shared.ui.toast

import util.toastdata.ToastMessageData

/**
 * Receives ToastMessageData for a toast that should be handled.
 */
interface ToastCallback {
    /**
     * Handles the given toast message
     *
     * @param message The toast message to handle
     */
    fun handle(message: ToastMessageData)
}
