package util.text2

/**
 * Direct text lookup service.
 */
interface TextLookup {

    fun isAvailable()

    /**
     * Returns the localized text for key, or null when none is found.
     */
    fun lookup(key: String?): String?
}
