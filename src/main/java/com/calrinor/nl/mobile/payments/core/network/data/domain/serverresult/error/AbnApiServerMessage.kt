/*
 * Server message with optional type, text, key and params, mapped from JSON by Moshi and able to
 * pass through an Android Parcel. All four fields are nullable and mutable, so an entirely empty
 * message is a valid value. writeToParcel writes type, text, key and params in that order, and
 * ServerMessageParcelCreator.fromParcel reads them back in the same order.
 */
package com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error

import android.os.Parcel
import android.os.Parcelable
import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.squareup.moshi.Json

data class AbnApiServerMessage(
    @Json(name = "messageType")
    var messageType: String? = null,
    @Json(name = "messageText")
    @JvmField
    var messageText: String? = null,
    @Json(name = "messageKey")
    @JvmField
    var messageKey: String? = null,
    @Json(name = "params")
    var params: List<String>? = null,
) : ValidatedObjectKt(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AbnApiServerMessage> = ServerMessageParcelCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * If this order changes without a matching change in fromParcel, fields are swapped on read,
     * for example text landing in messageType.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType)
        parcel.writeString(messageText)
        parcel.writeString(messageKey)
        parcel.writeStringList(params)
    }

    class ServerMessageParcelCreator : Parcelable.Creator<AbnApiServerMessage> {
        override fun createFromParcel(source: Parcel): AbnApiServerMessage = fromParcel(source)
        override fun newArray(size: Int): Array<AbnApiServerMessage?> = createArray(size)

        /**
         * Null strings and a null params list come back as null, so an empty message round-trips
         * unchanged.
         */
        fun fromParcel(source: Parcel): AbnApiServerMessage = AbnApiServerMessage(
            messageType = source.readString(),
            messageText = source.readString(),
            messageKey = source.readString(),
            params = source.createStringArrayList()
        )

        fun createArray(size: Int): Array<AbnApiServerMessage?> = arrayOfNulls(size)
    }
}
