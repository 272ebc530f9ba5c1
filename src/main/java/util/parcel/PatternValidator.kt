package util.parcel

class PatternValidator {

    /**
     * Returns true if the supplied text matches the validation pattern
     */
    fun matchesPattern(text: String?): Boolean = text != null && ValidationPattern.pattern().matcher(text).matches()

}
