package util.parcel

import android.util.Patterns

class PatternValidator {

    /**
     * Returns true if the supplied text matches the validation pattern
     */
    fun matchesPattern(text: String?): Boolean = text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches()

}
