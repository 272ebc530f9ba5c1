/*
 * Declares the consent data operations: reading the consent type, fetching a consent summary by
 * id, patching a consent in a plain or single-authentication variant, and tracking which
 * permissible account is selected. The selection is exposed both as a stream of the whole list and
 * as a one-shot Single of one account.
 */
package util.consentrepository

import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewState
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result.ConsentSummary
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import util.consentrequest.PatchConsentRequest

interface ConsentRepository {

    fun getConsentType(): ConsentOverviewState

    fun observeSelectedAccounts(): Observable<List<SelectablePermissibleAccount>>

    fun getFirstSelectedAccount(): Single<SelectablePermissibleAccount>

    fun fetchConsentSummary(consentId: String): Single<ConsentSummary>

    fun patchConsent(consentId: String, patchConsentRequest: PatchConsentRequest): Completable

    fun patchConsentAuthenticated(consentId: String, patchConsentRequest: PatchConsentRequest): Single<Unit>

    fun selectPermissibleAccount(selectablePermissibleAccount: SelectablePermissibleAccount): Completable
}
