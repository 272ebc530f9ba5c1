/*
 * Parcelable result posted by the biometric prompt fragment: Success carries the decrypted
 * passcode, written through CharArrayParcelSerializer, and Error carries the prompt's error code.
 */
package com.calrinor.nl.mobile.payments.shared.ui.biometric

import android.os.Parcelable
import com.calrinor.nl.mobile.payments.shared.models.CharArrayParcelSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import util.password.SecureCharBuffer

sealed class BiometricResult: Parcelable {
    @Parcelize
    data class Success(val passcode: @WriteWith<CharArrayParcelSerializer> SecureCharBuffer) : BiometricResult()
    @Parcelize
    data class Error(val errorCode: Int) : BiometricResult()
}
