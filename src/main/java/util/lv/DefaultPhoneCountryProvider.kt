/*
 * Supplies the fixed fallback phone country used when none can be resolved.
 */
package util.lv

import util.country.Country2

class DefaultPhoneCountryProvider() {

    operator fun invoke(): Country2 {
        return Country2("NL", "Netherlands", "+31", flag = "\uD83C\uDDF3\uD83C\uDDF1")
    }
}
