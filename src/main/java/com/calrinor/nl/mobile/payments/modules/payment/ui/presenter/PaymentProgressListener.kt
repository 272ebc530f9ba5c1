package com.calrinor.nl.mobile.payments.modules.payment.ui.presenter

/**
 * Defines a payment progress listener interface.
 */
interface PaymentProgressListener {

    fun onStart()

    /**
     * Separate from onStop: returns progress to its initial state instead of ending it.
     */
    fun onReset()

    fun onStop()
}
