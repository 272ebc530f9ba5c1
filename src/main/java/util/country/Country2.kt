/*
 * Holds one country's code, name, phone code and flag text as a Parcelable value. Equality and
 * hashing use all four fields. The four strings are written to a Parcel in a fixed order, and the
 * nested creator reads them back in that same order.
 */
package util.country

import android.os.Parcel
import android.os.Parcelable

class Country2(
    val countryCode: String,
    val countryName: String,
    val phoneCode: String,
    val flag: String,
) : Parcelable {

    /**
     * A blank or whitespace-only flag gives the phone code alone, so flag "" with phoneCode "+31"
     * returns "+31", while a non-blank flag is joined to it with one space.
     */
    fun flagWithPhoneCode(): String {
        return if (flag.isNotBlank()) {
            "$flag $phoneCode"
        } else {
            phoneCode
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is Country2) {
            if (countryCode == other.countryCode &&
                countryName == other.countryName &&
                phoneCode == other.phoneCode &&
                flag == other.flag
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Hashes the same four fields that equals compares, so equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = countryCode.hashCode()
        result = 31 * result + countryName.hashCode()
        result = 31 * result + phoneCode.hashCode()
        result = 31 * result + flag.hashCode()
        return result
    }

    override fun toString(): String {
        return "Country(countryCode=$countryCode, countryName=$countryName, phoneCode=$phoneCode, flag=$flag)"
    }

    /**
     * The order of these writes must match the order of the reads in createFromParcel, or the
     * fields get swapped when read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeString(countryName)
        parcel.writeString(phoneCode)
        parcel.writeString(flag)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Country2> = CountryCreator()

    }

    class CountryCreator : Parcelable.Creator<Country2> {
        /**
         * Reads the four strings in write order; a null string throws at the !! instead of
         * building a partial object.
         */
        override fun createFromParcel(parcel: Parcel): Country2 = Country2(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Country2?> = arrayOfNulls(size)
    }

}
