/*
 * Carries the alert text and phone number for a direct call to a point of contact, and flattens
 * both into a Parcel so Android can pass the model between components.
 */
package util.moccamodel

import android.os.Parcel
import android.os.Parcelable

data class MoccaPocDirectCallUiModel(val alertText: String, val phoneNumber: String) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes alertText and then phoneNumber, and createFromParcel must read them in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(alertText)
            writeString(phoneNumber)
        }
    }

    class PocDirectCallCreator : Parcelable.Creator<MoccaPocDirectCallUiModel> {
        override fun createFromParcel(source: Parcel): MoccaPocDirectCallUiModel =
                with(source) {
                    MoccaPocDirectCallUiModel(
                            readString(),
                            readString()
                    )
                }

        override fun newArray(size: Int): Array<out MoccaPocDirectCallUiModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds this static field by name to rebuild instances from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<MoccaPocDirectCallUiModel> =
                PocDirectCallCreator()
    }
}
