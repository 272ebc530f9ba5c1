/*
 * Carries an optional source contract, target contract and scheduled-or-standing-order flag
 * between Android components by flattening them into a Parcel. writeToParcel and createFromParcel
 * must use the same field order: both contracts first, then the flag.
 */
package util.callback2

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.shared.models.Contract

/**
 * Contract data needed to sign an item.
 */
data class SignItemContractData(
    val contractFrom: Contract? = null,
    val contractTo: Contract? = null,
    val isScheduledOrStandingOrder: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(contractFrom, flags)
        parcel.writeParcelable(contractTo, flags)
        // A leading 1 marks a present value, a lone 0 marks null
        if (isScheduledOrStandingOrder != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isScheduledOrStandingOrder) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object
            : Parcelable.Creator<SignItemContractData> {
            override fun createFromParcel(inParcel: Parcel): SignItemContractData {
                // Reads fields in the order they were written. A first int of 0 makes the flag
                // null without reading a second int, so the ints 1, 0 give false.
                return SignItemContractData(
                    contractFrom = inParcel.readParcelable(SignItemContractData::class.java.classLoader),
                    contractTo = inParcel.readParcelable(SignItemContractData::class.java.classLoader),
                    isScheduledOrStandingOrder = if (inParcel.readInt() != 0) inParcel.readInt() != 0 else null
                )
            }

            // The Parcelable framework calls this to size typed arrays, and every entry starts as
            // null.
            override fun newArray(size: Int): Array<SignItemContractData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
