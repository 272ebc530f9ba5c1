/*
 * Parcelable screen state holding the entered account number and whether the next button is
 * enabled, with hand-written equality and a parcel round-trip.
 */
package util.result2

import android.os.Parcel
import android.os.Parcelable

class AccountNumberState(val accountNumber: String, val isNextButtonEnabled: Boolean) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountNumberState) return false

        if (accountNumber != other.accountNumber) return false
        if (isNextButtonEnabled != other.isNextButtonEnabled) return false

        return true
    }

    /**
     * Combines both fields with a 31 multiplier, so states that are equal under equals also share
     * a hash code.
     */
    override fun hashCode(): Int {
        var result = accountNumber.hashCode()
        result = 31 * result + (if (isNextButtonEnabled) 1 else 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString() =
        "DeviceBindingIdnVAccountNumberUIState(accountNumber=$accountNumber, isNextButtonEnabled=$isNextButtonEnabled)"

    /**
     * Field order must match createFromParcel: the string first, then the flag as an int, 1 for
     * true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeInt(if (isNextButtonEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AccountNumberState> {
        override fun createFromParcel(parcel: Parcel): AccountNumberState {
            // The assertion relies on writeToParcel having written a non-null string, so a parcel
            // written in another layout throws here.
            val accountNumber = parcel.readString()!!
            // Any non-zero int reads as true, which covers the 1 written for an enabled button.
            val isNextButtonEnabled = parcel.readInt() != 0
            return AccountNumberState(accountNumber, isNextButtonEnabled)
        }

        override fun newArray(size: Int): Array<AccountNumberState?> {
            return arrayOfNulls(size)
        }
    }
}
