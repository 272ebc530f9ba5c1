/*
 * Holds one customer's number and name and writes them to a Parcel as two strings, which the
 * creator reads back in the same order.
 */
package util.adx

import android.os.Parcel
import android.os.Parcelable

data class RepresentedCustomer(
    val bcNumber: String,
    val name: String
) : Parcelable {

    class RepresentedCustomerCreator : Parcelable.Creator<RepresentedCustomer> {
        /**
         * Both reads use !!, so a null string in the parcel throws NullPointerException.
         */
        override fun createFromParcel(source: Parcel): RepresentedCustomer = RepresentedCustomer(
            source.readString()!!,
            source.readString()!!
        )

        override fun newArray(size: Int): Array<RepresentedCustomer?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(bcNumber)
            writeString(name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RepresentedCustomer> = RepresentedCustomerCreator()
    }
}
