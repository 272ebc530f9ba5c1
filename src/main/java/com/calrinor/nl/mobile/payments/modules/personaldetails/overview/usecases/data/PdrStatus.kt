package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

/**
 * Enum class specifying the possible PDR statuses.
 */
enum class PdrStatus {
    OPEN,
    CLOSE,
    CONFIRM;

    /**
     * Companion object that provides an access to lookup operations on the enum type.
     */
    companion object {
        /**
         * Fetches a [PdrStatus] based on the given identifier.
         *
         * @param id the identifier as a [String] (or null)
         * @return the [PdrStatus] found or [OPEN] if nothing is found
         */
        @JvmStatic
        fun of(id: String?): PdrStatus {
            // The id is matched against the constant names; unmatched input gives OPEN.
            return fromName(id)
        }

        /**
         * Fetches a [PdrStatus] based on the given name.
         *
         * @param name the name as a [String] (or null)
         * @return the [PdrStatus] found or [OPEN] if nothing is found
         */

        fun fromName(name: String?): PdrStatus {
            for (entry in PdrStatus.values()) {
                if (entry.name == name) return entry
            }
            // Null, unknown or differently cased names all fall back to OPEN, so they cannot be
            // told apart from a genuine OPEN.
            return OPEN
        }
    }
}
