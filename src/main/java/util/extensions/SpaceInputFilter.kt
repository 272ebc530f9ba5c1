/*
 * Delegates each edit to LeadingBlankTrimmer with the whole source and its destination offset; the
 * returned text replaces the input.
 */
package util.extensions

import android.text.InputFilter
import android.text.Spanned
import com.calrinor.nl.mobile.payments.lib.utils.LeadingBlankTrimmer

object SpaceInputFilter: InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int,
    ): CharSequence {
        return LeadingBlankTrimmer.trimLeading(source, dstart)
    }
}
