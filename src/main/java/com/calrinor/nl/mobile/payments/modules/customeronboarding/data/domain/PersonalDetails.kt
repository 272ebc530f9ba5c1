/*
 * Holds personal details for onboarding: place of birth, four yes/no flags, an optional list of
 * CrsEntry items, a selected gift and an income level. writeToParcel writes them in that order.
 * The flags go out as 1 or 0, and the list is preceded by a presence flag and a count.
 * readFromParcel reads everything into locals in exactly that sequence before it builds the
 * object. The list sits in the middle of the data, so the two strings after it are read correctly
 * only once every entry has been consumed.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class PersonalDetails (
    var placeOfBirth: String? = null,
    var isLiableForTaxationInTheNerherlands: Boolean = false,
    var isLiableForTaxationElsewhere: Boolean = false,
    var isStudent: Boolean = false,
    var isMedicalStudent: Boolean = false,
    var crsProfile: List<CrsEntry>? = null,
    var selectedGift: String? = null,
    var incomeLevel: String? = null
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.placeOfBirth)
        parcel.writeInt(if (this.isLiableForTaxationInTheNerherlands) 1 else 0)
        parcel.writeInt(if (this.isLiableForTaxationElsewhere) 1 else 0)
        parcel.writeInt(if (this.isStudent) 1 else 0)
        parcel.writeInt(if (this.isMedicalStudent) 1 else 0)
        val list = this.crsProfile
        // An empty list writes 1, 0 and comes back as an empty list, while a null list writes only
        // 0 and comes back null.
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list)
                item.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(this.selectedGift)
        parcel.writeString(this.incomeLevel)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PersonalDetails> = PersonalDetailsCreator()
    }

    class PersonalDetailsCreator: Parcelable.Creator<PersonalDetails> {
        override fun createFromParcel(parcel: Parcel): PersonalDetails {
            return readFromParcel(parcel)
        }
        override fun newArray(size: Int): Array<PersonalDetails?> {
            return arrayOfNulls(size)
        }


        fun readFromParcel(parcel: Parcel) : PersonalDetails {
            // Stays null unless the presence flag read below is nonzero, so a null profile is
            // still null after the round trip.
            var thisCrsProfile : ArrayList<CrsEntry>? = null

            val placeOfBirth: String? = parcel.readString()
            val isLiableForTaxationInTheNerherlands =  parcel.readInt() != 0
            val isLiableForTaxationElsewhere =  parcel.readInt() != 0
            val isStudent =  parcel.readInt() != 0
            val isMedicalStudent =  parcel.readInt() != 0
            // Each CrsEntry is rebuilt by its own creator, which has to consume exactly the data
            // its writeToParcel produced. With a count of 3, three entries are read before
            // selectedGift, and an entry that reads too much or too little shifts both trailing
            // strings.
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                thisCrsProfile = ArrayList<CrsEntry>(size)
                for (i in 0 until size) {
                    thisCrsProfile.add(CrsEntry.CREATOR.createFromParcel(parcel))
                }
            }
            val selectedGift: String? = parcel.readString()
            val incomeLevel: String? = parcel.readString()

            return PersonalDetails(
                placeOfBirth = placeOfBirth,
                isLiableForTaxationInTheNerherlands =  isLiableForTaxationInTheNerherlands,
                isLiableForTaxationElsewhere =isLiableForTaxationElsewhere,
                isStudent = isStudent,
                isMedicalStudent = isMedicalStudent,
                crsProfile = thisCrsProfile,
                selectedGift = selectedGift,
                incomeLevel = incomeLevel
            )

        }
    }
 }
