/*
 * Immutable holder of nullable address parts, whose toString labels its output GooglePayAddress.
 */
package util.vm

data class AddressModel(
    val address: String?,
    val minAddress: String?,
    val countryCode: String?,
    val postCode: String?,
    val cityName: String?,
    val region: String?
) {
    /**
     * Null fields print as the text null, because string concatenation converts them.
     */
    override fun toString() =
        "GooglePayAddress(address=" + address + ", minAddress=" + minAddress + ", countryCode=" + countryCode +
            ", postCode=" + postCode + ", cityName=" + cityName + ", region=" + region + ")"
}
