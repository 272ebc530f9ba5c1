/*
 * Bridges the view model to the consent repository and navigator: observed account lists become
 * Data results with the consent type, and a selection is stored before the flow ends.
 */
package util.consentaccounts

import io.reactivex.Completable
import io.reactivex.Observable
import util.consentrepository.ConsentRepository
import util.consentrepository.SelectablePermissibleAccount
import util.psd2.ConsentNavigator
import util.psd2.Psd2Result

class AccountsInteractor(
    private val repository: ConsentRepository,
    private val router: ConsentNavigator
) {
    fun observeState(): Observable<AccountsResult> = repository.observeSelectedAccounts()
            .map { selectablePermissibleAccount: List<SelectablePermissibleAccount> ->
                AccountsResult.Data(selectablePermissibleAccount, repository.getConsentType())
            }

    /**
     * Done is sent only after the selection completes; an error skips navigation.
     */
    fun selectAccount(item: SelectablePermissibleAccount): Completable = repository.selectPermissibleAccount(item)
            .andThen(Completable.fromAction { router.navigate(Psd2Result.Done) })
}
