/*
 * Passes nullable text to CardNumberFormatter.groupInFours and returns its result unchanged.
 */
package util.aoh

import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter

class TextSanitizer
{
    fun sanitize(text: String?): String
    {
        return CardNumberFormatter.groupInFours(text)
    }
}
