package com.calrinor.nl.mobile.payments.shared.multibanking.data.result

/**
 * Enum class describing different type of provider id.
 *
 * @property id id for different providers.
 */
enum class OfferingProviderIdEnum(private val id: String) {

    ING_BANK("ingBank"),
    RABO_BANK("RABOBANK"),
    MONEYOU("MONEYOU"),
    OPENBANK("OPENBANK"),
    SNS_BANK("SNS"),
    TRIODOS("Tridios"),
    BUNQ("BUNQ"),
    ASN("ASN"),
    REGIO_BANK("RegioBank");

    companion object {

        /**
         * Return the corresponding enum by provider id.
         *
         * @param providerId the provider id.
         * @return OfferingProviderIdEnum the corresponding enum.
         */
        @JvmStatic
        fun findById(providerId: String): OfferingProviderIdEnum? {
            // Matching is exact and case-sensitive against the literal ids above, and an unknown
            // id returns null.
            return values().find { it.id == providerId }
        }
    }
}
