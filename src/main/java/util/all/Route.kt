/*
 * Lists the navigation destinations; Exit and ConfirmRestartApp carry data, the three objects
 * carry none.
 */
package util.all

import com.calrinor.nl.mobile.payments.core.language.domain.Language

sealed class Route {

    object Back : Route()

    object Done : Route()

    object Close : Route()

    data class Exit(val showConfirmationToast: Boolean) : Route()

    data class ConfirmRestartApp(val selectedLanguage: Language) : Route()
}
