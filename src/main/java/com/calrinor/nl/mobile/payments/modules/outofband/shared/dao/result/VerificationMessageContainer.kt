/*
 * Bundles a verification message's content with its id, MIME type and out-of-band type so they can
 * pass through an Android Parcel. writeToParcel emits a presence flag and the nested content, then
 * the three strings, and createFromParcel reads them back in that same order.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result

import android.os.Parcel
import android.os.Parcelable

data class VerificationMessageContainer (
    var verificationMessageContent: VerificationMessageContent? = null,
    var messageId: String? = null,
    var messageMIMEtype: String? = null,
    var messageTypeOob: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The local copy allows the smart cast; 1 followed by the content's own bytes, or only 0
        // when absent, tells the reader whether to call the nested creator.
        val verificationMessageContent = this.verificationMessageContent
        if (verificationMessageContent != null) {
            parcel.writeInt(1)
            verificationMessageContent.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(messageId)
        parcel.writeString(messageMIMEtype)
        parcel.writeString(messageTypeOob)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerificationMessageContainer> {
        override fun createFromParcel(parcel: Parcel) : VerificationMessageContainer {
            // The flag and content are consumed first, so the three strings are read from where
            // the content bytes end.
            return VerificationMessageContainer(
                if (parcel.readInt() != 0) VerificationMessageContent.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VerificationMessageContainer?> {
            return arrayOfNulls(size)
        }

    }
}
