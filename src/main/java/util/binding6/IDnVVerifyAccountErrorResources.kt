/*
 * Holds the three string resource ids and the button event of an account-check error screen.
 */
package util.binding6

import androidx.annotation.StringRes

import util.action3.IdnVEvent

data class IDnVVerifyAccountErrorResources(
    @StringRes val errorTitle: Int,
    @StringRes val errorSubtitle: Int,
    @StringRes val errorButton: Int,
    val buttonDispatchedEvent: IdnVEvent
)
