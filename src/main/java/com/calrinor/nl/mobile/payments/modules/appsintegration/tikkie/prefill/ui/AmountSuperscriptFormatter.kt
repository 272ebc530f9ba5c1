/*
 * Renders an amount string as a SpannableString in which the two digits after each comma appear at
 * 60% size and raised, while the comma keeps its normal size.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan

import java.util.regex.Matcher
import java.util.regex.Pattern

import util.converter.Converter

/** Shows the two decimals after a comma smaller and raised. */
class AmountSuperscriptFormatter : Converter<String, SpannableString> {
    override fun convert(str: String?): SpannableString {
        return if (str != null) {
            val spanString = SpannableString(str)
            // A third digit does not stop a match, so "1,234" styles "23".
            val pattern: Pattern = Pattern.compile(",\\d{2}")
            val matcher: Matcher = pattern.matcher(spanString as CharSequence)
            while (matcher.find()) {
                val matched = matcher.group()
                val startIndex: Int = matcher.start()
                // The span skips the comma: for "12,50" the match starts at 2, so both spans cover
                // indices 3 to 5, the digits "50".
                spanString.setSpan(
                    RelativeSizeSpan(0.6f),
                    startIndex + 1,
                    startIndex + matcher.group().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanString.setSpan(
                    SuperscriptSpan(),
                    startIndex + 1,
                    startIndex + matcher.group().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spanString
        } else {
            // Null input gives an empty string rather than null.
            SpannableString("")
        }
    }
}
