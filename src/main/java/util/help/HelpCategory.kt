/*
 * Names four fixed help categories whose toString returns their tag, for example FAQ. They are
 * Serializable, so they can be written with Java serialization.
 */
package util.help

import java.io.Serializable

sealed class HelpCategory(private val tag: String) : Serializable {

    override fun toString(): String {
        return tag
    }

    object FaqCategory : HelpCategory("FAQ")

    object HelpPage : HelpCategory("HELP")

    object OamCategory : HelpCategory("OAM")

    object LoginHelpCategory : HelpCategory("LOGIN_HELP")
}
