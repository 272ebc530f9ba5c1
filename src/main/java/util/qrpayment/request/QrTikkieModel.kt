/*
 * Passes an identifier and a business flag between Android components through a Parcel.
 * writeToParcel and readModel must keep the same field order, string then int, or the values are
 * read back wrong.
 */
package util.qrpayment.request

import android.os.Parcel
import android.os.Parcelable

data class QrTikkieModel(
    val tikkieId: String,
    val isBusinessTikkieQR: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(tikkieId)
            // The flag is written as 1 or 0, and readModel turns any nonzero value back into true.
            writeInt(if (isBusinessTikkieQR) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrTikkieModel> = QrTikkieModelCreator()
    }

    class QrTikkieModelCreator : Parcelable.Creator<QrTikkieModel> {
        override fun createFromParcel(parcel: Parcel) = readModel(parcel)

        override fun newArray(size: Int): Array<QrTikkieModel?> = newModelArray(size)

        fun readModel(`in`: Parcel) = with(`in`) {
            // readModel asserts the string is non-null, so a Parcel written without it fails here.
            QrTikkieModel(readString()!!, readInt() != 0)
        }

        fun newModelArray(size: Int) = arrayOfNulls<QrTikkieModel?>(size)
    }
}
