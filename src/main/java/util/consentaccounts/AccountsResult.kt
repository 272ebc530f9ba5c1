/*
 * The view model's only result: the account list together with the consent type, which here is
 * never null.
 */
package util.consentaccounts

import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewState
import util.consentrepository.SelectablePermissibleAccount

sealed class AccountsResult {
    data class Data(val items: List<SelectablePermissibleAccount>,
                    val psd2Type: ConsentOverviewState) : AccountsResult()
}
