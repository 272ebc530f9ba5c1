package util.me

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** Makes the three characters preceding the last character bold. */
class BoldSuffixFormatter {
  /**
   * Content needs at least four characters; "ab123)" bolds "123".
   */
  fun format(content: String) = SpannableString(content).apply {
    setSpan(StyleSpan(Typeface.BOLD), length - 4, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }
}
