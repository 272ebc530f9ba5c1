/*
 * Carries a push message's deep-link payload and its type name so both can travel inside a Bundle.
 * The parcel layout is a presence flag (1 or 0), then the nested model when present, then the type
 * string. createFromParcel must read these fields in exactly that order.
 */
package com.calrinor.nl.mobile.payments.modules.pushnotifications.data

import android.os.Parcel
import android.os.Parcelable

data class PushDeepLinkData(val data: FcmAbnDataModel?, val type: String?) : Parcelable {
    val isDeepLinkDataValid: Boolean
        get() = data != null

    val deepLinkType: PushDeepLinkType
        get() = PushDeepLinkType.values().firstOrNull { it.name == type
        } ?: PushDeepLinkType.GENERAL

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data != null) {
            // The flag tells createFromParcel whether to read a nested model. Without it, a null
            // payload would leave the reader out of step with the type string that follows.
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(type)
    }

    class PushDeepLinkDataCreator : Parcelable.Creator<PushDeepLinkData> {
        override fun createFromParcel(source: Parcel): PushDeepLinkData {
            return PushDeepLinkData(
                    (if (source.readInt() != 0) {
                        FcmAbnDataModel.CREATOR.createFromParcel(source)
                    } else {
                        null
                    }), source.readString())
        }

        override fun newArray(size: Int): Array<PushDeepLinkData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushDeepLinkData> = PushDeepLinkDataCreator()
    }
}
