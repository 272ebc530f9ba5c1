/*
 * Nullable address fields plus a phone number; unlike AddressModel, it names the postal field
 * postalCode and orders city before country.
 */
package util.vm

data class PersonalDataModel(
    val address: String?,
    val minAddress: String?,
    val cityName: String?,
    val countryCode: String?,
    val postalCode: String?,
    val region: String?,
    val phoneNumber: String?,
) {
    /**
     * Prints every field, phone number included.
     */
    override fun toString() =
        "GooglePayPersonalDataModel(address=" + address + ", minAddress=" + minAddress + ", cityName=" + cityName +
            ", countryCode=" + countryCode + ", postalCode=" + postalCode + ", region=" + region +
            ", phoneNumber=" + phoneNumber + ")"
}
