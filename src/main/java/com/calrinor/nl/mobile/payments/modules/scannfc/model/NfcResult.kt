/*
 * Bundles a photo byte array with person, document, authentication and driver's license fields
 * into one value that Android can pass as a Parcelable. writeToParcel flattens every field into
 * one Parcel in a fixed sequence, and createFromParcel reads them back in that same sequence, so
 * the two must change together. AuthenticationData and each VehicleCategory write themselves
 * inline into the same Parcel and are read back through their CREATORs at the matching position.
 * equals and hashCode are hand-written so the photo counts by its bytes.
 */
package com.calrinor.nl.mobile.payments.modules.scannfc.model

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class it still gets copy and componentN generated, while the equals and hashCode
 * written below replace the generated ones.
 */
data class NfcResult(
    val photo: ByteArray,

    //Basic person information
    val title: String?,
    val firstName: String,
    val lastName: String,
    val nationality: String?,
    val permanentPlaceOfResidence: String?,
    val telephone: String?,
    val dateOfBirth: String,

    //More person information
    val address: List<String>?,
    val placeOfBirth: String?,
    val gender: String?,
    val otherNames: List<String>?,
    val otherPersons: List<String>?,
    val profession: String?,

    //Basic document information
    val documentNumber: String,
    val issuingCountry: String,
    val issuingAuthority: String?,
    val dateOfExpiry: String,
    val dateOfIssue: String?,

    //More document information
    val otherTravelDocumentNumbers: List<String>?,
    val personalNumber: String?,
    val personalSummary: String?,
    val custodyInfo: String?,

    //Authentication data
    val authenticationData: AuthenticationData,

    //Driver license
    val vehicleCategories: List<VehicleCategory>?,
    val documentCode: String,

    //Other helpful information
    val dataGroupsRead: List<String>,
    val mrz: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NfcResult> = object : Parcelable.Creator<NfcResult> {

            // Parcel carries no field names, so reading one value out of place shifts every later
            // value onto the wrong field.
            override fun createFromParcel(parcel: Parcel): NfcResult {
                //Basic person information
                val photo = parcel.createByteArray()
                // writeString stores null as a marker that readString turns back into null, so
                // nullable strings like title need no separate presence flag.
                val title = parcel.readString()
                val firstName = parcel.readString()
                val lastName = parcel.readString()
                val nationality = parcel.readString()
                val permanentPlaceOfResidence = parcel.readString()
                val telephone = parcel.readString()
                val dateOfBirth = parcel.readString()

                //More person information
                val address = parcel.createStringArrayList()
                val placeOfBirth = parcel.readString()
                val gender = parcel.readString()
                // createStringArrayList returns null where writeStringList was given null, so
                // these lists keep null apart from empty without extra flags.
                val otherNames = parcel.createStringArrayList()
                val otherPersons = parcel.createStringArrayList()
                val profession = parcel.readString()

                //Basic document information
                val documentNumber = parcel.readString()
                val issuingCountry = parcel.readString()
                val issuingAuthority = parcel.readString()
                val dateOfExpiry = parcel.readString()
                val dateOfIssue = parcel.readString()

                //More document information
                val otherTravelDocumentNumbers = parcel.createStringArrayList()
                val personalNumber = parcel.readString()
                val personalSummary = parcel.readString()
                val custodyInfo = parcel.readString()

                //Authentication data
                val authenticationData = AuthenticationData.CREATOR.createFromParcel(parcel)

                //Driver license
                var vehicleCategories: MutableList<VehicleCategory>? = null
                // A leading int marks whether a list follows: 0 leaves vehicleCategories null, and
                // any other value is followed by a count and that many entries.
                if (parcel.readInt() != 0) {
                    var listLen = parcel.readInt()
                    vehicleCategories = mutableListOf<VehicleCategory>()
                    // Counts down from listLen to 1, so it runs listLen times and the index is
                    // unused. A count of 0 yields an empty list rather than null, and a count of 2
                    // reads two VehicleCategory records back to back.
                    for (index in listLen downTo 1) {
                        vehicleCategories.add(VehicleCategory.CREATOR.createFromParcel(parcel))
                    }
                }
                // documentCode follows the vehicle categories, so it lands on the right value only
                // if the loop consumed exactly the entries that were written.
                val documentCode = parcel.readString()

                //Other helpful information
                val dataGroupsRead = parcel.createStringArrayList()
                val mrz = parcel.readString()

                // Named arguments here only map values to parameters; the Parcel order is fixed by
                // the reads above, not by this list.
                return NfcResult(
                    photo = photo,
                    title = title,
                    firstName = firstName,
                    lastName = lastName,
                    nationality = nationality,
                    permanentPlaceOfResidence = permanentPlaceOfResidence,
                    telephone = telephone,
                    dateOfBirth = dateOfBirth,
                    address = address,
                    placeOfBirth = placeOfBirth,
                    gender = gender,
                    otherNames = otherNames,
                    otherPersons = otherPersons,
                    profession = profession,
                    documentNumber = documentNumber,
                    issuingCountry = issuingCountry,
                    issuingAuthority = issuingAuthority,
                    dateOfExpiry = dateOfExpiry,
                    dateOfIssue = dateOfIssue,
                    otherTravelDocumentNumbers = otherTravelDocumentNumbers,
                    personalNumber = personalNumber,
                    personalSummary = personalSummary,
                    custodyInfo = custodyInfo,
                    vehicleCategories = vehicleCategories,
                    authenticationData = authenticationData,
                    documentCode = documentCode,
                    dataGroupsRead = dataGroupsRead,
                    mrz = mrz
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<NfcResult>(size)
        }
    }

    // The photo is compared by content, not by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // For a null other, other?.javaClass is null, so this returns false before the cast below.
        if (javaClass != other?.javaClass) return false

        other as NfcResult

        if (!photo.contentEquals(other.photo)) return false
        if (title != other.title) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (nationality != other.nationality) return false
        if (permanentPlaceOfResidence != other.permanentPlaceOfResidence) return false
        if (telephone != other.telephone) return false
        if (dateOfBirth != other.dateOfBirth) return false
        // List fields compare element by element through List.equals, so separately built lists
        // holding the same strings are equal.
        if (address != other.address) return false
        if (placeOfBirth != other.placeOfBirth) return false
        if (gender != other.gender) return false
        if (otherNames != other.otherNames) return false
        if (otherPersons != other.otherPersons) return false
        if (profession != other.profession) return false
        if (documentNumber != other.documentNumber) return false
        if (issuingCountry != other.issuingCountry) return false
        if (issuingAuthority != other.issuingAuthority) return false
        if (dateOfExpiry != other.dateOfExpiry) return false
        if (dateOfIssue != other.dateOfIssue) return false
        if (otherTravelDocumentNumbers != other.otherTravelDocumentNumbers) return false
        if (personalNumber != other.personalNumber) return false
        if (personalSummary != other.personalSummary) return false
        if (custodyInfo != other.custodyInfo) return false
        // AuthenticationData is a data class, so its generated equals compares activeAuthInfo,
        // dataGroups and sod by value.
        if (authenticationData != other.authenticationData) return false
        if (vehicleCategories != other.vehicleCategories) return false
        if (documentCode != other.documentCode) return false
        if (dataGroupsRead != other.dataGroupsRead) return false
        if (mrz != other.mrz) return false

        return true
    }

    /**
     * Folds each field in with the multiplier 31, using contentHashCode for the photo so values
     * equal under equals get equal hashes. A null field adds 0; with title null, the second step
     * gives 31 * photoHash + 0.
     */
    override fun hashCode(): Int {
        var result = photo.contentHashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + (nationality?.hashCode() ?: 0)
        result = 31 * result + (permanentPlaceOfResidence?.hashCode() ?: 0)
        result = 31 * result + (telephone?.hashCode() ?: 0)
        result = 31 * result + dateOfBirth.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (placeOfBirth?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (otherNames?.hashCode() ?: 0)
        result = 31 * result + (otherPersons?.hashCode() ?: 0)
        result = 31 * result + (profession?.hashCode() ?: 0)
        result = 31 * result + documentNumber.hashCode()
        result = 31 * result + issuingCountry.hashCode()
        result = 31 * result + (issuingAuthority?.hashCode() ?: 0)
        result = 31 * result + dateOfExpiry.hashCode()
        result = 31 * result + (dateOfIssue?.hashCode() ?: 0)
        result = 31 * result + (otherTravelDocumentNumbers?.hashCode() ?: 0)
        result = 31 * result + (personalNumber?.hashCode() ?: 0)
        result = 31 * result + (personalSummary?.hashCode() ?: 0)
        result = 31 * result + (custodyInfo?.hashCode() ?: 0)
        result = 31 * result + authenticationData.hashCode()
        result = 31 * result + (vehicleCategories?.hashCode() ?: 0)
        result = 31 * result + documentCode.hashCode()
        result = 31 * result + dataGroupsRead.hashCode()
        result = 31 * result + mrz.hashCode()
        return result
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * A field added here must be read at the same point in createFromParcel. flags is not used,
     * and the nested writes are given 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        //Basic person information
        parcel.writeByteArray(photo)
        parcel.writeString(title)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(nationality)
        parcel.writeString(permanentPlaceOfResidence)
        parcel.writeString(telephone)
        parcel.writeString(dateOfBirth)

        //More person information
        parcel.writeStringList(address)
        parcel.writeString(placeOfBirth)
        parcel.writeString(gender)
        parcel.writeStringList(otherNames)
        parcel.writeStringList(otherPersons)
        parcel.writeString(profession)

        //Basic document information
        parcel.writeString(documentNumber)
        parcel.writeString(issuingCountry)
        parcel.writeString(issuingAuthority)
        parcel.writeString(dateOfExpiry)
        parcel.writeString(dateOfIssue)

        //More document information
        parcel.writeStringList(otherTravelDocumentNumbers)
        parcel.writeString(personalNumber)
        parcel.writeString(personalSummary)
        parcel.writeString(custodyInfo)

        //Authentication data
        authenticationData.writeToParcel(parcel, 0)

        //Driver license
        if (vehicleCategories != null) {
            // Writes presence flag 1, then the size, then each entry; two categories produce 1, 2
            // and the two entries' own fields in list order.
            parcel.writeInt(1)
            parcel.writeInt(vehicleCategories.size)
            for (item in vehicleCategories) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            // Flag 0 alone marks a null list, so createFromParcel reads no count after it.
            parcel.writeInt(0)
        }
        parcel.writeString(documentCode)

        //Other helpful information
        parcel.writeStringList(dataGroupsRead)
        parcel.writeString(mrz)
    }

}
