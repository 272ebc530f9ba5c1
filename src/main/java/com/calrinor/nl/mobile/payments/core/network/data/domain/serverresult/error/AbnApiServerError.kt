/*
 * Error entry with a code and optional string params that can pass through an Android Parcel.
 * writeToParcel and ServerErrorParcelCreator.fromParcel must use the same field order: code first,
 * then params. CREATOR exposes the creator under the static name the Parcelable contract looks up.
 */
package com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error

import android.os.Parcel
import android.os.Parcelable

data class AbnApiServerError(
    val code: String,
    val params: List<String>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AbnApiServerError> = ServerErrorParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeStringList(params)
    }

    class ServerErrorParcelCreator : Parcelable.Creator<AbnApiServerError> {
        override fun createFromParcel(source: Parcel): AbnApiServerError = fromParcel(source)
        override fun newArray(size: Int): Array<AbnApiServerError?> = createArray(size)

        /**
         * Reads fields in the order they were written; a null params list written by
         * writeStringList reads back as null.
         */
        fun fromParcel(source: Parcel): AbnApiServerError = AbnApiServerError(
            code = source.readString(),
            params = source.createStringArrayList()
        )

        fun createArray(size: Int): Array<AbnApiServerError?> = arrayOfNulls(size)
    }
}
