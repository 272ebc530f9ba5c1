package util.accountswitcher.state

import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.event.Event
sealed class AccountSelectionState {
    data class AccountSelected(val contract: Event<Contract>) : AccountSelectionState()
}
