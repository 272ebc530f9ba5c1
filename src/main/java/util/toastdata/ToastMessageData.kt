/*
 * Holds a toast type and an optional message and writes them to and reads them from a Parcel by
 * hand.
 */
package util.toastdata

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage

data class ToastMessageData(
    val type: ToastMessage.ToastType, val message: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<ToastMessageData> {
        override fun createFromParcel(parcel: Parcel): ToastMessageData {
            // Reads in the order writeToParcel wrote, first the type by enum name and then the
            // nullable message; an unknown or null name throws.
            return ToastMessageData(ToastMessage.ToastType.valueOf(parcel.readString()!!), parcel.readString())
        }

        override fun newArray(size: Int): Array<ToastMessageData?> {
            return arrayOfNulls(size)
        }
    }

}
