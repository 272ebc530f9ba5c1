/*
 * Wraps a single, non-null SigningMethodTaskObject as a Parcelable. It adds no data of its own:
 * writing delegates straight to the inner object and reading delegates to its CREATOR, so the
 * parcel layout is exactly the inner object's.
 */
package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The wrapper class for a [SigningMethodTaskObject]
 *
 * @property signingMethod The [SigningMethodTaskObject]
 */
data class SigningMethodsTaskObject(
    val signingMethod: SigningMethodTaskObject,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        signingMethod.writeToParcel(parcel, 0)
    }

    /** Structured array initialization using [Parcelable.Creator] */
    companion object {
        @JvmField val CREATOR = SigningMethodsTaskObjectCreator()
    }

    class SigningMethodsTaskObjectCreator : Parcelable.Creator<SigningMethodsTaskObject> {
        override fun createFromParcel(parcel: Parcel): SigningMethodsTaskObject = readFromParcel(parcel)

        override fun newArray(size: Int): Array<SigningMethodsTaskObject?> = createArray(size)

        fun readFromParcel(input: Parcel): SigningMethodsTaskObject =
            with(input) {
                // Reading starts directly at the inner object's fields because writeToParcel wrote
                // nothing before them.
                SigningMethodsTaskObject(SigningMethodTaskObject.CREATOR.createFromParcel(this))
            }

        fun createArray(size: Int): Array<SigningMethodsTaskObject?> = arrayOfNulls(size)
    }
}
