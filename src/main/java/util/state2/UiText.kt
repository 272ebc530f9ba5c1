/*
 * Sealed set of text sources that resolve turns into a String against a Context, covering all five
 * cases in one exhaustive when.
 */
package util.state2

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * Text to display: plain text, or a string or plural resource with its arguments.
 */
sealed class UiText {
    data class StringResourceText @JvmOverloads constructor(
        @StringRes val stringResId: Int,
        val arguments: List<Serializable> = emptyList(),
    ) : UiText()

    /**
     * Unlike StringResourceText, the arguments have no default here.
     */
    data class PluralResourceText(
        @PluralsRes val pluralResId: Int,
        val quantity: Int,
        val arguments: List<Serializable>,
    ) : UiText()

    data class PlainText(val text: CharSequence) : UiText()

    /**
     * resolve converts this with toString, so any spans in the text are not kept in the result.
     */
    data class PlainWithLinksText(val text: CharSequence) : UiText()

    object EmptyText : UiText()

    fun resolve(context: Context): String = when (this) {
        is EmptyText -> ""
        is PlainText -> text.toString()
        is PlainWithLinksText -> text.toString()
        is StringResourceText -> context.getString(stringResId, *arguments.toTypedArray())
        is PluralResourceText -> context.resources.getQuantityString(pluralResId, quantity, *arguments.toTypedArray())
    }
}
