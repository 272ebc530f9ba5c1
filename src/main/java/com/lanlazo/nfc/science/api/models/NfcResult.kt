package com.lanlazo.nfc.science.api.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Data container for the information read from a nfc enabled identity document.
 * @param documentNumber Document number
 * @param documentCode Document code
 * @param mrz Machine Readable Zone data
 * @param firstName First name
 * @param lastName Last name
 * @param gender Gender
 * @param issuingCountry Issuing country
 * @param nationality Nationality
 * @param dateOfBirth Date of birth
 * @param dateOfExpiry Date of expiration
 * @param dateOfIssue Date of issue
 * @param placeOfBirth Place of birth
 * @param issuingAuthority Issuing authority
 * @param permanentPlaceOfResidence Permanent place of residence
 * @param vehicleCategories Vehicle categories
 * @param otherNames Other names
 * @param address Address
 * @param telephone Telephone
 * @param personalNumber Personal number
 * @param profession Profession
 * @param title Title
 * @param personalSummary Personal summary
 * @param otherTravelDocumentNumbers Other travel document numbers
 * @param custodyInfo Custody information
 * @param otherPersons Other persons
 * @param photo Photo data
 * @param authenticationData Authentication data
 * @param dataGroupsRead Data groups read from the document
 */

data class NfcResult(
        val documentNumber: String,
        val documentCode: String,
        val mrz: String,
        val firstName: String,
        val lastName: String,
        val gender: String? = null,
        val issuingCountry: String,
        val nationality: String? = null,
        val dateOfBirth: String,
        val dateOfExpiry: String,
        val dateOfIssue: String? = null,
        val placeOfBirth: String? = null,
        val issuingAuthority: String? = null,
        val permanentPlaceOfResidence: String? = null,
        val vehicleCategories: List<VehicleCategory>? = null,
        val otherNames: List<String>? = null,
        val address: List<String>? = null,
        val telephone: String? = null,
        val personalNumber: String? = null,
        val profession: String? = null,
        val title: String? = null,
        val personalSummary: String? = null,
        val otherTravelDocumentNumbers: List<String>? = null,
        val custodyInfo: String? = null,
        val otherPersons: List<String>? = null,
        val photo: ByteArray,
        val authenticationData: AuthenticationData,
        val dataGroupsRead: List<String>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Parcel fields are positional, so this write order must match createFromParcel exactly.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(documentNumber)
        writeString(documentCode)
        writeString(mrz)
        writeString(firstName)
        writeString(lastName)
        writeString(gender)
        writeString(issuingCountry)
        writeString(nationality)
        writeString(dateOfBirth)
        writeString(dateOfExpiry)
        writeString(dateOfIssue)
        writeString(placeOfBirth)
        writeString(issuingAuthority)
        writeString(permanentPlaceOfResidence)
        // A 1/0 flag comes first so null and an empty list round-trip as different values. For two
        // categories the stream holds 1, then 2, then twelve strings (six per category).
        if (vehicleCategories != null) {
            writeInt(1)
            writeInt(vehicleCategories.size)
            // Each category writes its six strings inline with no length prefix, so the reader
            // must consume exactly the same number.
            vehicleCategories.forEach { it.writeToParcel(this, 0) }
        } else {
            writeInt(0)
        }
        // writeStringList marks a null list itself, and createStringArrayList gives null back for
        // it, so no flag is needed here.
        writeStringList(otherNames)
        writeStringList(address)
        writeString(telephone)
        writeString(personalNumber)
        writeString(profession)
        writeString(title)
        writeString(personalSummary)
        writeStringList(otherTravelDocumentNumbers)
        writeString(custodyInfo)
        writeStringList(otherPersons)
        writeByteArray(photo)
        // The nested object writes its fields directly into this parcel. It has to sit between
        // photo and dataGroupsRead, where the reader expects it.
        authenticationData.writeToParcel(this, 0)
        writeStringList(dataGroupsRead)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NfcResult> = NfcResultCreator()
    }

    class NfcResultCreator : Parcelable.Creator<NfcResult> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            NfcResult(
                    documentNumber = readString(),
                    documentCode = readString(),
                    mrz = readString(),
                    firstName = readString(),
                    lastName = readString(),
                    gender = readString(),
                    issuingCountry = readString(),
                    nationality = readString(),
                    dateOfBirth = readString(),
                    dateOfExpiry = readString(),
                    dateOfIssue = readString(),
                    placeOfBirth = readString(),
                    issuingAuthority = readString(),
                    permanentPlaceOfResidence = readString(),
                    vehicleCategories = if (readInt() != 0) {
                        // The count is read only after a nonzero flag. A count of 0 gives an empty
                        // list, not null.
                        val size = readInt()
                        ArrayList<VehicleCategory>(size).apply {
                            // Inside apply, plain this is the list, so this@run is needed to pass
                            // the parcel. The loop runs size times, and sequential reads keep the
                            // written order.
                            for (i in size downTo 1) add(VehicleCategory.CREATOR.createFromParcel(this@run))
                        }
                    } else null,
                    otherNames = createStringArrayList(),
                    address = createStringArrayList(),
                    telephone = readString(),
                    personalNumber = readString(),
                    profession = readString(),
                    title = readString(),
                    personalSummary = readString(),
                    otherTravelDocumentNumbers = createStringArrayList(),
                    custodyInfo = readString(),
                    otherPersons = createStringArrayList(),
                    photo = createByteArray(),
                    authenticationData = AuthenticationData.CREATOR.createFromParcel(parcel),
                    dataGroupsRead = createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<NfcResult?> = arrayOfNulls(size)
    }
}
