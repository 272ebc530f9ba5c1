/*
 * Carries three strings through an Android Parcel, writing and reading them in the order
 * challenge, key, signature.
 */
package com.calrinor.nl.mobile.payments.modules.scannfc.model

import android.os.Parcel
import android.os.Parcelable

data class ActiveAuthInfo(
    val challenge: String,
    val key: String,
    val signature: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveAuthInfo> = object : Parcelable.Creator<ActiveAuthInfo> {

            override fun createFromParcel(parcel: Parcel) = ActiveAuthInfo(
                challenge = parcel.readString(),
                key = parcel.readString(),
                signature = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ActiveAuthInfo>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The write order here must match createFromParcel. AuthenticationData embeds these three
     * strings inline in its own Parcel, so anything added here shifts what it reads next.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(challenge)
        parcel.writeString(key)
        parcel.writeString(signature)
    }

}
