/*
 * Single-method interface for resolving string resources, so a lambda can implement it.
 */
package util.placeofbirth

import androidx.annotation.StringRes

fun interface StringProvider {
    fun getString(@StringRes messageId: Int): String
}
