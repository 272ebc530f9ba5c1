/*
 * Holds the strings, button action and optional code of a signing error screen.
 */
package util.binding6

import androidx.annotation.StringRes

import util.action3.SigningAction

data class IDnVSigningErrorResources(
    @StringRes val errorTitle: Int,
    @StringRes val errorSubtitle: Int,
    @StringRes val errorButton: Int,
    val buttonDispatchedEvent: SigningAction,
    private val errorCode: String? = null
) {
    /**
     * A null code gives an empty list; otherwise the list holds that one code.
     */
    fun getErrorCodeList() = errorCode?.let { listOf(it) } ?: emptyList()
}
