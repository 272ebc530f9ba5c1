/*
 * Input-side contract for digit, delete, complete and reset events, with progress exposed as
 * state.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin

import androidx.lifecycle.LiveData

interface PinStepInput {
    val state: LiveData<PinStep>
    fun nextDigit()
    fun complete()
    fun deleteDigit()
    fun reset()
}
