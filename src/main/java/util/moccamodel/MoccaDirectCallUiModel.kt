/*
 * Carries an IVR id, alert text and phone number for a direct call, and flattens them into a
 * Parcel so Android can pass the model between components.
 */
package util.moccamodel

import android.os.Parcel
import android.os.Parcelable

data class MoccaDirectCallUiModel(val ivrId: String, val alertText: String, val phoneNumber: String) :
        Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes the three strings in a fixed order that createFromParcel reads back, so swapping
     * lines on either side would swap fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(ivrId)
            writeString(alertText)
            writeString(phoneNumber)
        }
    }

    class DirectCallCreator : Parcelable.Creator<MoccaDirectCallUiModel> {
        override fun createFromParcel(source: Parcel): MoccaDirectCallUiModel =
                with(source) {
                    // Reads in the same order writeToParcel wrote: ivrId, alertText, phoneNumber.
                    MoccaDirectCallUiModel(
                            readString(),
                            readString(),
                            readString()
                    )
                }

        override fun newArray(size: Int): Array<out MoccaDirectCallUiModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MoccaDirectCallUiModel> =
                DirectCallCreator()
    }
}
