/*
 * Parcelable two-case outcome of a biometric check: a bare confirmation, or a failure carrying an
 * integer error code.
 */
package com.calrinor.nl.mobile.payments.shared.ui.biometric

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class BiometricOutcome : Parcelable {
    @Parcelize
    object Confirmed : BiometricOutcome()

    @Parcelize
    data class Failure(val errorCode: Int) : BiometricOutcome() {
        override fun toString(): String = "Error(errorCode=$errorCode)"
    }
}
