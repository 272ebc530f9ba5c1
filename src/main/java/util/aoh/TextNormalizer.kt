/*
 * Passes nullable text to CollectionUtils.formatName and returns its result unchanged.
 */
package util.aoh

import util.parcel.CollectionUtils

class TextNormalizer
{
    fun normalize(text: String?): String
    {
        return CollectionUtils.formatName(text)
    }
}
