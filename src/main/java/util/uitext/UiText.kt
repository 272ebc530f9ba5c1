/*
 * Represents displayable text as a literal, empty text, or a string resource with arguments,
 * turned into a String only once resolve receives a Context.
 */
package util.uitext

import android.content.Context
import androidx.annotation.StringRes
import java.io.Serializable

sealed class UiText {

    data class Plain(val text: String) : UiText() {
        override fun resolve(context: Context) = text
    }

    object EmptyText : UiText() {
        override fun resolve(context: Context): String = ""
    }

    data class StringResource(
        @StringRes val stringResId: Int,
        val arguments: List<Serializable> = emptyList()
    ) :
        UiText() {
        /**
         * The arguments are spread as varargs into the format placeholders of the resource string.
         */
        override fun resolve(context: Context) = context.getString(stringResId, *arguments.toTypedArray())
    }

    abstract fun resolve(context: Context): String
}
