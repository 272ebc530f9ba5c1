package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

/**
 * Enum class specifying the possible IDV statuses.
 */
enum class IdvStatus {
    UPLOADED,
    APPROVED,
    REJECTED,
    NONE;

    /**
     * Companion object that provides an access to lookup operations on the enum type.
     */
    companion object {
        /**
         * Fetches a [IdvStatus] based on the given identifier.
         *
         * @param id the identifier as a [String] (or null)
         * @return the [IdvStatus] found or [NONE] if nothing is found
         */
        @JvmStatic
        fun of(id: String?): IdvStatus {
            // The id is matched against the constant names, exactly as in fromName.
            return fromName(id)
        }

        /**
         * Fetches a [IdvStatus] based on the given name.
         *
         * @param name the name as a [String] (or null)
         * @return the [IdvStatus] found or [NONE] if nothing is found
         */

        fun fromName(name: String?): IdvStatus {
            for (entry in IdvStatus.values()) {
                // Matching is exact and case-sensitive. A null name never equals an entry name, so
                // null, empty or lowercase input ends in NONE.
                if (entry.name == name) return entry
            }
            return NONE
        }
    }
}
