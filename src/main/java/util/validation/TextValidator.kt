package util.validation

/**
 * Checks the length of a text field of the onboarding forms. A negative maxLength sets no limit;
 * a null or blank value passes, so callers that need content check that themselves.
 */
object TextValidator {

    fun validateText(value: String?, maxLength: Int): Boolean =
        maxLength < 0 || value == null || value.length <= maxLength
}
