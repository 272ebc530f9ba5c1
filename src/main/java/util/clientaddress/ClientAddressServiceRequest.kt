package util.clientaddress

import com.google.gson.annotations.SerializedName
/**
 * Body sent by submitAddressServiceRequest. Each resourceType field goes out under the name
 * "_resourceType" set by SerializedName.
 */
data class ClientAddressServiceRequest(
    val subjectBusinessContacts: List<SubjectBusinessContact>
) {
    data class SubjectBusinessContact(
        val bcNumber: Long,
        val hasSamePreferredAddress: Boolean?,
        val officialAddress: Address?,
        val preferredAddress: Address?,
        @field:SerializedName(value = "_resourceType") val resourceType: String,
        val additionalBCs: List<AdditionalBC>?
    ) {
        data class AdditionalBC(
                val bcNumber: Int,
                @field:SerializedName(value = "_resourceType") val resourceType: String
        )

        data class Address(
            val city: String,
            val country: Country,
            val formattedAddress: List<String>,
            val houseNumber: String,
            val postcode: String,
            @field:SerializedName(value = "_resourceType") val resourceType: String,
            val streetName: String
        )
    }

    data class Country(
        val countryCode: String
    )

}
