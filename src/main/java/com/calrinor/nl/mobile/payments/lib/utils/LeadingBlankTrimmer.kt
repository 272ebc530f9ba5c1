/*
 * Removes leading whitespace from a char sequence only when the start index is zero and the
 * sequence begins with whitespace.
 */
package com.calrinor.nl.mobile.payments.lib.utils

import util.extensions.isNotNullOrEmpty

object LeadingBlankTrimmer {
    fun trimLeading(source: CharSequence, startIndex: Int): CharSequence =
        if (source.isNotNullOrEmpty() && source.first().isWhitespace() && startIndex == 0) {
            source.trimStart()
        } else {
            source
        }
}
