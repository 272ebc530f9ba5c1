/*
 * Lets parcelize write a SecureCharBuffer as a char array and rebuild it on read. The write path
 * copies the buffer into a temporary CharArray. The finally block wipes that copy, even when
 * writing fails.
 */
package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import kotlinx.parcelize.Parceler
import util.password.SecureCharBuffer

/**
 * Parcelable read and write for SecureCharBuffer.
 */
public object CharArrayParcelSerializer : Parceler<SecureCharBuffer?> {
    public override fun SecureCharBuffer?.write(parcel: Parcel, flags: Int) {
        parcel.writeCharArray(this)
    }

    public override fun create(parcel: Parcel): SecureCharBuffer? {
        return readCharArray(parcel)
    }

    // the temporary copy of the secret is wiped once written
    private fun Parcel.writeCharArray(value: SecureCharBuffer?) {
        var result: CharArray? = null
        try {
            if (value != null)
                result = value.toCharArray()
            // A null buffer writes a null array. createCharArray reads that back as null, so
            // create returns null.
            writeCharArray(result)
        } finally {
            SecureCharBuffer.wipe(result)
        }
    }

    private fun readCharArray(source: Parcel): SecureCharBuffer? = source.createCharArray()?.let {
        SecureCharBuffer.fromChars(it)
    }
}
