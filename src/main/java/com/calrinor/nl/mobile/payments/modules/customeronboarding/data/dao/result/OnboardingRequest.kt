/*
 * Models an onboarding request as a tree of nested Kotlin data classes, each extending
 * ValidatedObjectKt and tied to JSON keys through Moshi's @Json names. The root holds process
 * identifiers, state and allowed next actions. It branches into a customer part (process data plus
 * business contact details) and a product part (account numbers plus package and product list).
 * Nearly every property is nullable with a default, so partial objects can be built;
 * customerProcessData, contractData and productData are the exceptions and must be passed.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.squareup.moshi.Json

/**
 * Root object: the three identifier strings and state are plain nullable values. The customer and
 * product branches are optional here, even though their own inner parts are not.
 */
data class OnboardingRequest(
    @Json(name = "orchestratorProcessId") var orchestratorProcessId: String? = null,
    @Json(name = "customerProcessId") var customerProcessId: String? = null,
    @Json(name = "applicationId") var applicationId: String? = null,
    @Json(name = "state") var state: String? = null,
    @Json(name = "nextAllowedAction") var nextAllowedAction: List<NextAllowedAction>? = null,
    @Json(name = "proposalId") var proposalId: String? = null,
    @Json(name = "dossierId") var dossierId: String? = null,
    @Json(name = "customerRequest") var customerRequest: CustomerRequest? = null,
    @Json(name = "productRequest") var productRequest: ProductRequest? = null
) : ValidatedObjectKt() {
    /**
     * Holds one action name per entry; a null list and an empty list are both allowed and differ
     * when compared with equals.
     */
    data class NextAllowedAction(
        @Json(name = "name") var name: String? = null
    ) : ValidatedObjectKt()

    /**
     * The customerRequest branch cannot be built without customerProcessData, while
     * businessContact may stay null.
     */
    data class CustomerRequest(
        @Json(name = "customerProcessData") var customerProcessData: CustomerProcessData,
        @Json(name = "businessContact") var businessContact: BusinessContact? = null
    ) : ValidatedObjectKt() {
        /**
         * Mixes var and val: customerProcessId, dataEntryComplete, customerLanguagePreference and
         * purposeAndNature can be reassigned in place, the rest only changed through copy().
         */
        data class CustomerProcessData(
            @Json(name = "customerProcessId") var customerProcessId: String? = null,
            @Json(name = "state") val state: String? = null,
            @Json(name = "applicationId") val applicationId: String? = null,
            @Json(name = "customerProcessType") val customerProcessType: String? = null,
            @Json(name = "customerType") val customerType: String? = null,
            @Json(name = "dataEntryComplete") var dataEntryComplete: Boolean? = null,
            @Json(name = "dataConfirmed") val dataConfirmed: Boolean? = null,
            @Json(name = "channel") val channel: String? = null,
            @Json(name = "customerLanguagePreference") var customerLanguagePreference: String? = null,
            @Json(name = "purposeAndNature") var purposeAndNature: AMLQuestionList? = null
        ) : ValidatedObjectKt()

        /**
         * Groups a contact's identity, address, personal, communication, document and dossier
         * data, each as its own nullable sub-object.
         */
        data class BusinessContact(
            @Json(name = "bcNumber") var bcNumber: String? = null,
            @Json(name = "shortName") var shortName: String? = null,
            @Json(name = "nationality") var nationality: String? = null,
            @Json(name = "dateOfBirth") var dateOfBirth: String? = null,
            @Json(name = "gender") var gender: String? = null,
            @Json(name = "socialSecurityNumber") var socialSecurityNumber: String? = null,
            @Json(name = "officialName") var officialName: OfficialName? = null,
            @Json(name = "officialAddress") var officialAddress: OfficialAddress? = null,
            @Json(name = "personalData") var personalData: PersonalData? = null,
            @Json(name = "communicationData") var communicationData: CommunicationData? = null,
            @Json(name = "identityDocument") var identityDocument: IdentityDocument? = null,
            @Json(name = "dossier") var dossier: Dossier? = null
        ) : ValidatedObjectKt() {
            data class CommunicationData(
                @Json(name = "email") var email: String? = null,
                @Json(name = "contactNumber") var contactNumber: String? = null
            ) : ValidatedObjectKt()

            // The bornInUsa and isStudent flags default to false rather than null, so a
            // PersonalData built in Kotlin without them reads as false.
            data class PersonalData(
                @Json(name = "placeOfBirth") var placeOfBirth: String? = null,
                @Json(name = "liableForTaxationInTheNetherlands") var liableForTaxationInTheNetherlands: Boolean? = null,
                @Json(name = "liableForTaxationElsewhere") var liableForTaxationElsewhere: Boolean? = null,
                @Json(name = "bornInUsa") var bornInUsa: Boolean? = false,
                @Json(name = "isStudent") var isStudent: Boolean? = false,
                @Json(name = "selectedGift") var selectedGift: String? = null,
                @Json(name = "incomeLevel") var incomeLevel: String? = null,
                @Json(name = "crsProfile") var crsProfile: List<CrsProfile>? = null
            ) : ValidatedObjectKt() {
                /**
                 * Declared in the class body, not the constructor, so data class equals, hashCode,
                 * toString and copy ignore it. For example, copy() of an object with true yields
                 * false.
                 */
                var isMedicalStudent: Boolean? = false
            }

            // Only type is a var; the other fields are val and fixed after construction.
            // postalAddress defaults to false.
            data class OfficialAddress(
                @Json(name = "type") var type: String? = null,
                @Json(name = "houseNumber") val houseNumber: String? = null,
                @Json(name = "additionalHouseNumber") val additionalHouseNumber: String? = null,
                @Json(name = "city") val city: String? = null,
                @Json(name = "streetName") val streetName: String? = null,
                @Json(name = "postCode") val postCode: String? = null,
                @Json(name = "postalAddress") val postalAddress: Boolean? = false,
                @Json(name = "country") val country: String? = null
            ) : ValidatedObjectKt()

            // givenName and surname can be reassigned, while initials, surnamePrefix and
            // preferredName are fixed once built.
            data class OfficialName(
                @Json(name = "givenName") var givenName: String? = null,
                @Json(name = "initials") val initials: String? = null,
                @Json(name = "surnamePrefix") val surnamePrefix: String? = null,
                @Json(name = "surname") var surname: String? = null,
                @Json(name = "preferredName") val preferredName: String? = null
            ) : ValidatedObjectKt()

            // Dates are kept as raw strings, with no parsing or format check in this class; only
            // idCardNumber is mutable.
            data class IdentityDocument(
                @Json(name = "idCardNumber") var idCardNumber: String? = null,
                @Json(name = "idCountryOfIssue") val idCountryOfIssue: String? = null,
                @Json(name = "idCardType") val idCardType: String? = null,
                @Json(name = "issueDate") val issueDate: String? = null,
                @Json(name = "expiryDate") val expiryDate: String? = null,
                @Json(name = "placeOfIssue") val placeOfIssue: String? = null
            ) : ValidatedObjectKt()
        }
    }

    /**
     * Both contractData and productData are required constructor arguments with no defaults.
     */
    data class ProductRequest(
        @Json(name = "contractData") var contractData: ContractData,
        @Json(name = "productData") var productData: ProductData
    ) : ValidatedObjectKt() {
        data class ContractData(
            @Json(name = "IBANnumber") var ibanNumber: String? = null,
            @Json(name = "BBANnumber") val bbanNumber: String? = null
        ) : ValidatedObjectKt()

        /**
         * Describes the chosen package plus the list of products it contains, all nullable and
         * reassignable.
         */
        data class ProductData(
            @Json(name = "packageProductId") var packageProductId: String? = null,
            @Json(name = "packageName") var packageName: String? = null,
            @Json(name = "cardNumberActual") var cardNumberActual: String? = null,
            @Json(name = "products") var products: List<Products>? = null
        ) : ValidatedObjectKt() {
            /**
             * Each entry pairs an identifier with a display name, both read-only after
             * construction.
             */
            data class Products(
                @Json(name = "productId") val productId: String? = null,
                @Json(name = "productName") val productName: String? = null
            ) : ValidatedObjectKt()
        }
    }
}
