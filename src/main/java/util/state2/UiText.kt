package util.state2

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * Text to display: plain text, or a string or plural resource with its arguments.
 */
sealed class UiText {
    data class StringResource @JvmOverloads constructor(
        @StringRes val stringResId: Int,
        val arguments: List<Serializable> = emptyList(),
    ) : UiText()

    /**
     * Unlike StringResource, the arguments have no default here.
     */
    data class PluralResource(
        @PluralsRes val pluralResId: Int,
        val quantity: Int,
        val arguments: List<Serializable>,
    ) : UiText()

    data class Plain(val text: CharSequence) : UiText()

    data class PlainWithLinks(val text: CharSequence) : UiText()

    object EmptyText : UiText()
}
