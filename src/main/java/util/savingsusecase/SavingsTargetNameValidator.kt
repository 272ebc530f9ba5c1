package util.savingsusecase

import java.util.regex.Pattern

class SavingsTargetNameValidator {

    /**
     * Allows ASCII letters, digits, space and the listed symbols. The only quotes are the curly ”
     * and ’, so straight ' and " fail, as do accented letters.
     */
    private val patternText =
        "^[a-zA-Z`~0-9!@#$%\\^&*()_+}{|”:?><,./;’\\[\\]\\\\=\\- ]+$"

    private val namePattern = Pattern.compile(patternText)

    /**
     * Checks if the given savings target name is valid.
     *
     * @param savingTargetName The name to be validated.
     * @return `true` if the name contains only allowed characters, `false` otherwise.
     */
    fun isValidName(savingTargetName: String): Boolean {
        return matchesAllowedCharacters(savingTargetName)
    }

    /**
     * Checks if the given string matches the allowed character pattern.
     *
     * @param text The string to be validated.
     * @return `true` if the string is not empty, not blank, does not start with a blank character
     *         and contains only allowed characters, `false` otherwise.
     */
    private fun matchesAllowedCharacters(text: String): Boolean {
        // Keep the emptiness and blank checks ahead of startsWithBlank, which reads index 0 and
        // would throw on "". " Car" fails, "Car fund" passes.
        return text.isNotEmpty() && !text.isBlank() && !startsWithBlank(text) &&
            namePattern.matcher(text).matches()
    }

    /**
     * Checks whether the first character of the given string is blank.
     */
    private fun startsWithBlank(text: String): Boolean {
        return text.substring(0..0).isBlank()
    }
}
