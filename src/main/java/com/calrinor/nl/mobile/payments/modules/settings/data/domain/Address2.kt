/*
 * Holds a postal address that can be put into a Parcel and sent between Android components.
 * Equality and hashing compare the zip code with its whitespace stripped and ignore
 * formattedAddress, so two addresses that differ only in those ways count as equal. writeToParcel
 * and createFromParcel must handle the fields in the same order, or the values land in the wrong
 * fields when read back.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

import android.os.Parcel
import android.os.Parcelable
import util.addresschange2.AddressFormatter
import util.addresschange2.WhitespaceStripper

/**
 * Address domain class.
 */
data class Address2(
        val countryCode: String,
        val zipCode: String,
        val streetName: String,
        val houseNumber: String,
        val town: String,
        val formattedAddress: List<String> = emptyList(),
        val countryName: String? = null
) : Parcelable {

    fun formatAddress(): String = AddressFormatter().formatAddress(this)

    /**
     * Overridden so that the zipCode is compared without whitespace.
     */
    override fun equals(other: Any?): Boolean =
            when {
                // A null other makes the left side null, so it is never equal; an object of any
                // other runtime class is not equal either.
                other?.javaClass != this.javaClass -> false
                else -> {
                    val that = (other as Address2)
                    // formattedAddress takes no part here, so addresses that differ only in their
                    // formatted lines are equal.
                    this.countryCode == that.countryCode
                            && WhitespaceStripper.stripWhitespace(this.zipCode) == WhitespaceStripper.stripWhitespace(that.zipCode)
                            && this.streetName == that.streetName
                            && this.houseNumber == that.houseNumber
                            && this.town == that.town
                            && this.countryName == that.countryName
                }
            }

    /** Consistent with the overridden [equals] method. */
    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, using the stripped zip code, so equal
        // addresses get equal hashes; any field added to or removed from equals must change here
        // too.
        var result = countryCode.hashCode()
        result = 31 * result + WhitespaceStripper.stripWhitespace(zipCode).hashCode()
        result = 31 * result + streetName.hashCode()
        result = 31 * result + houseNumber.hashCode()
        result = 31 * result + town.hashCode()
        result = 31 * result + (countryName?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        with(parcel) {
            writeString(countryCode)
            writeString(zipCode)
            writeString(streetName)
            writeString(houseNumber)
            writeString(town)
            // Written in the same order that createFromParcel reads; countryName comes last and
            // may be null.
            writeStringList(formattedAddress)
            writeString(countryName)
        }
    }

    companion object CREATOR : Parcelable.Creator<Address2> {
        /**
         * The first five strings and the list are asserted non-null with !!, so a Parcel written
         * in another layout or with a missing value throws instead of building a partial address.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Address2(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    createStringArrayList()!!,
                    readString()
            )
        }

        override fun newArray(size: Int): Array<Address2?> = arrayOfNulls(size)

        /**
         * Shared placeholder with all required fields blank, no formatted lines and no country
         * name.
         */
        val EMPTY: Address2 = Address2("", "", "", "", "", emptyList(), null)
    }
}
