/*
 * The screen's only state; the defaults give an empty list and no consent type until the first
 * result arrives.
 */
package util.consentaccounts

import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewState
import util.consentrepository.SelectablePermissibleAccount

sealed class AccountsState {
    data class Data(val items: List<SelectablePermissibleAccount> = emptyList(),
                    val psd2Type: ConsentOverviewState? = null) : AccountsState()
}
