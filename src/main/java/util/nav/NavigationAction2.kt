/*
 * Lists the actions an accounts screen can ask for: opening a contract, external account or
 * transfer screen, showing a server error, copying a string, or the data-less dismiss, back,
 * refresh and retry.
 */
package util.nav

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction
import com.eldevex.framework.error.exception.ServerDataException

/**
 * Being sealed, a when expression over it must cover every subclass.
 */
sealed class NavigationAction2 {
    data class OpenContractScreen(val contract: Contract) : NavigationAction2()

    data class OpenExternalAccountScreen(val externalAccount: Transaction) : NavigationAction2()

    data class OpenTransferScreen(val contract: Contract) : NavigationAction2()

    data class ShowTransferError(val error: ServerDataException) : NavigationAction2()

    data class CopyibanToClipboard(val iBan: String) : NavigationAction2()

    object Dismiss : NavigationAction2()

    object Back : NavigationAction2()

    object Refresh : NavigationAction2()

    object Retry : NavigationAction2()
}
