/*
 * Passes nullable raw text straight to CheckedCodes.buildCheckedCode and returns its result.
 */
package util.aoh

import util.device5.CheckedCodes

class PlainTextFormatter
{
    fun format(rawText: String?): String
    {
        return CheckedCodes.buildCheckedCode(rawText)
    }
}
