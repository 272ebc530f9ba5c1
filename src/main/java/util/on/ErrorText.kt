package util.on

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import util.extensions.getStringOrEmpty

data class ErrorText(
    @StringRes val title: Int,
    @StringRes val descriptionText: Int,
    @StringRes val subTitleLink: Int? = null,
    @StringRes val subTitleLinkText: Int? = null,
    @StringRes val buttonLabel: Int? = null
) {
    /**
     * Returns the subtitle with its first occurrence of the link text made clickable and colored.
     * For "Read our terms" with link text "terms", both spans cover 9 until 14. If there is no
     * match, it returns the plain subtitle.
     */
    fun buildLinkedText(context: Context): CharSequence {
        val resources = context.resources
        val subTitleString = resources.getStringOrEmpty(descriptionText)
        val subTitleLinkTextString = resources.getStringOrEmpty(subTitleLinkText)
        val subTitleLinkString = resources.getStringOrEmpty(subTitleLink)

        // An empty link text would give index 0 here, so the emptiness checks below are needed to
        // avoid an empty span.
        val startIndex = subTitleString.indexOf(subTitleLinkTextString)
        return if (startIndex != -1 && subTitleString.isNotEmpty() && subTitleLinkTextString.isNotEmpty()) {
            SpannableString(subTitleString).apply {
                setSpan(
                    URLSpan(
                        subTitleLinkString
                    ),
                    startIndex,
                    startIndex + subTitleLinkTextString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Same range as the URL span, so the color marks exactly the clickable part.
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.green_200)
                    ),
                    startIndex,
                    startIndex + subTitleLinkTextString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            resources.getStringOrEmpty(descriptionText)
        }
    }
}
