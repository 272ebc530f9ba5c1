/*
 * Carries a QR bank id and a token between Android components as a Parcelable, written and read as
 * two strings in a fixed order.
 */
package util.qrlink

import android.os.Parcel
import android.os.Parcelable

data class QrBankToken(val qrBankId: String, val token: String) : Parcelable {

    /**
     * This reads the fields in the same order writeToParcel writes them; a null string in the
     * parcel throws at the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qrBankId)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CurrenceQrModel(qrBankId=$qrBankId, token=$token)"
    }

    companion object CREATOR : Parcelable.Creator<QrBankToken> {
        override fun createFromParcel(parcel: Parcel): QrBankToken {
            return QrBankToken(parcel)
        }

        override fun newArray(size: Int): Array<QrBankToken?> {
            return arrayOfNulls(size)
        }
    }
}
