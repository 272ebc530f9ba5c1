package util.wg

import com.google.android.gms.tapandpay.issuer.d
import util.vm.CardModel

/**
 * What the Google Pay overview screen reports to its view model.
 */
sealed class GooglePayOverviewEvent {
    data class TokensLoaded(val tokens: List<d>) : GooglePayOverviewEvent()
    object Refresh : GooglePayOverviewEvent()
    object AddToWallet : GooglePayOverviewEvent()
    object AddCardTapped : GooglePayOverviewEvent()
    object HelpTapped : GooglePayOverviewEvent()
    object Retry : GooglePayOverviewEvent()
    data class CardSelected(val card: CardModel) : GooglePayOverviewEvent()
}
