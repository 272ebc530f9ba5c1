/*
 * Converts color markup text to bold-font HTML through MarkupFormatter, and treats a null input as
 * bad server data.
 */
package com.calrinor.nl.mobile.payments.shared.registration

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter

/**
 * Formatter class for formatting color markup text
 */
class ColorTextFormatter : Converter<String, String> {

    @Throws(ServerDataException::class)
    override fun convert(input: String?): String {
        // A null input throws a generic ServerDataException instead of producing a string.
        if (input == null) {
            throw ServerDataException(IceException.IceExceptionType.GENERIC)
        }
        return MarkupFormatter.toBoldFontHtml(input)
    }
}
