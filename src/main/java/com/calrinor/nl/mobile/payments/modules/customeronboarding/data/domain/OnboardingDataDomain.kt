/*
 * Holds the mutable state gathered during a customer onboarding flow and passes it between Android
 * components as a Parcelable. The state covers process ids, the proposal, the chosen document and
 * product, personal data, AML questions and TIN countries. writeToParcel writes every field in
 * constructor order. ParcelCreator reads the fields back in that same order and passes them
 * positionally to the constructor, so the field list, the writes and the reads must change
 * together. Optional objects and lists carry an int marker or count ahead of their content, which
 * tells the reader how much to consume.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.AMLQuestionList
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import kotlinx.parcelize.parcelableCreator

/**
 * The defaults describe a fresh onboarding: a passport, the standard package, income category
 * INCOME_L and two empty country lists.
 */
data class OnboardingDataDomain(

    // Process
    var orchestratorProcessId: String? = null,
    var customerProcessId: String? = null,
    var applicationId: String? = null,
    var idvDossierId: String? = null,
    var securityHash: String? = null,
    // Proposal
    var proposalId: String? = null,
    var businessContactNumber: String? = null,
    //Options / Product
    var selectedIdDocument: SelectedIdDocument = SelectedIdDocument.PASSPORT,
    var selectedProduct: SelectedProduct = SelectedProduct.STANDARD_PACKAGE,
    var incomeCategory: IncomeCategory? = IncomeCategory.INCOME_L,
    var selectedGift: String? = null,
    //DataEntry
    var nationality: String? = null,
    var bornInUSA: Boolean = false,

    var placeOfBirth: String? = null,
    var dateOfBirth: String? = null,
    var officialName: String? = null,
    var gender: String? = null,
    //Flag to check if place of birth should be asked
    var askPlaceOfBirth: Boolean = false,

    var userName: String? = null,
    var userEmail: String? = null,
    var userPhoneNumber: String? = null,
    var userZip: String? = null,
    var userHouseNumber: String? = null,
    var userHouseNumberExtra: String? = null,
    var userStreet:String? = null,
    var userPlace: String? = null,


    // Flag for not showing de selfie screen
    var selfieAlreadyTaken: Boolean = false,

    // Questions AML
    var amlNextQuestionId: String? = null,
    var amlQuestions: AMLQuestionList? = null,

    // Countries for TIN
    var tinCountries: MutableList<CountryDomain?> = mutableListOf(),

    // Selected Countries for TIN
    var selectedCountries: MutableList<CountryDomain?> = mutableListOf()


) : Parcelable {


    /**
     * Worked out on every read and never parcelled. "NLD" gives NL, and any other value, null
     * included, gives INT, so "BEL" counts as INT.
     */
    val clientType: ClientType
        get() = when (nationality) {
            "NLD" -> ClientType.NL
            else -> ClientType.INT
        }

    /**
     * contains skips duplicates by CountryDomain equality, so adding the same country twice leaves
     * one entry.
     */
    fun addTinCountry(countryDomain: CountryDomain) {
        if (!tinCountries.contains(countryDomain)) {
            tinCountries.add(countryDomain)
        }
    }

    /**
     * With the default -1 the country is appended. Any other index inserts it there and shifts
     * later entries, so [A, B] with C at 0 becomes [C, A, B]. The index must lie between 0 and the
     * list size, and a country already present is ignored whatever the index.
     */
    fun addSelectedCountry(countryDomain: CountryDomain, index: Int = -1) {
        if (!selectedCountries.contains(countryDomain)) {
            if (index != -1)
                selectedCountries.add(index, countryDomain)
            else
                selectedCountries.add(countryDomain)
        }
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Parcelable - write all object attributes into Parcel
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {


        parcel.writeString(orchestratorProcessId)
        parcel.writeString(customerProcessId)
        parcel.writeString(applicationId)
        parcel.writeString(idvDossierId)
        parcel.writeString(securityHash)

        parcel.writeString(proposalId)
        parcel.writeString(businessContactNumber)
        // Enums are stored by name, and valueOf in ParcelCreator throws if no constant has that
        // name.
        parcel.writeString(selectedIdDocument.name)
        parcel.writeString(selectedProduct.name)

        // A 1 or 0 marker comes before the optional value so the reader knows whether a name
        // follows; a null category writes only the 0.
        incomeCategory?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(selectedGift)

        parcel.writeString(nationality)
        // Booleans are written as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (bornInUSA) 1 else 0)

        parcel.writeString(placeOfBirth)
        parcel.writeString(dateOfBirth)
        parcel.writeString(officialName)
        parcel.writeString(gender)
        parcel.writeInt(if (askPlaceOfBirth) 1 else 0)

        parcel.writeString(userName)
        parcel.writeString(userEmail)
        parcel.writeString(userPhoneNumber)
        parcel.writeString(userZip)
        parcel.writeString(userHouseNumber)
        parcel.writeString(userHouseNumberExtra)
        parcel.writeString(userStreet)
        parcel.writeString(userPlace)

        parcel.writeInt(if (selfieAlreadyTaken) 1 else 0)

        parcel.writeString(amlNextQuestionId)
        // Uses the same marker scheme. The nested list writes its own content, and ParcelCreator
        // hands that content to the AMLQuestionList creator.
        amlQuestions?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        // The count comes first, then each entry writes a marker and the country if present. For
        // example, [X, null] writes 2, 1, X's data, 0, so null entries survive the round trip.
        parcel.writeInt(tinCountries.size)
        tinCountries.forEach {
            it?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: run {
                parcel.writeInt(0)
            }
        }

        parcel.writeInt(selectedCountries.size)
        selectedCountries.forEach {
            it?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: run {
                parcel.writeInt(0)
            }
        }
    }

    /**
     * Parcelable - Creator
     */
    class ParcelCreator : Parcelable.Creator<OnboardingDataDomain> {

        /**
         * Each read mirrors one write above, in the same order. Kotlin evaluates the arguments
         * left to right, which keeps the parcel position aligned with each constructor parameter.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {

            OnboardingDataDomain(


                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),

                parcel.readString(),
                parcel.readString(),
                SelectedIdDocument.valueOf(parcel.readString()!!),
                SelectedProduct.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) IncomeCategory.valueOf(parcel.readString()!!) else null,
                parcel.readString(),

                parcel.readString(),
                parcel.readInt() != 0,

                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,

                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),

                parcel.readInt() != 0,

                parcel.readString(),
                if (parcel.readInt() != 0) parcelableCreator<AMLQuestionList>().createFromParcel(
                    parcel
                ) else null,

                mutableListOf<CountryDomain?>().apply {
                    // The count read first sets how many marker-and-country pairs are consumed; an
                    // empty list reads just the 0.
                    repeat(parcel.readInt()) {
                        add(if (parcel.readInt() != 0) parcelableCreator<CountryDomain>().createFromParcel(parcel) else null)
                    }
                },

                mutableListOf<CountryDomain?>().apply {
                    repeat(parcel.readInt()) {
                        add(if (parcel.readInt() != 0) parcelableCreator<CountryDomain>().createFromParcel(parcel) else null)
                    }
                }
            )
        }

        /**
         * The framework uses this to size arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<OnboardingDataDomain>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcel
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingDataDomain> =
            ParcelCreator()
    }
}
