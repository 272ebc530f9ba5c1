/*
 * Carries a push payload between Android components through a hand-written Parcelable
 * implementation. writeToParcel and createFromParcel must handle the five strings in the same
 * order (title, body, accountnumber, bchash, type), or values end up in the wrong fields.
 */
package com.calrinor.nl.mobile.payments.modules.pushnotifications.data

import android.os.Parcel
import android.os.Parcelable

data class FcmAbnDataModel(
    val title: String?,
    val body: String?,
    val accountnumber: String?,
    val bchash: String?,
    var type: String?
) : Parcelable {

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(accountnumber)
        parcel.writeString(bchash)
        parcel.writeString(type)
    }

    class ParcelCreator : Parcelable.Creator<FcmAbnDataModel> {
        override fun createFromParcel(`in`: Parcel): FcmAbnDataModel {
            return FcmAbnDataModel(`in`.readString(), `in`.readString(), `in`.readString(), `in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<FcmAbnDataModel?> {
            // The array slots start as null and are filled in by the caller.
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how Android finds the creator when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FcmAbnDataModel> = ParcelCreator()
    }
}
