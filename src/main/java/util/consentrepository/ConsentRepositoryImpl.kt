/*
 * Serves consent summaries from a local cache first and the API second, and keeps the list of
 * selectable permissible accounts in a BehaviorSubject that starts empty. fetchConsentSummary
 * fills the cache and, while the list is still empty, publishes the summary's accounts with the
 * first one selected. observeSelectedAccounts, getFirstSelectedAccount and
 * selectPermissibleAccount then read or change that list. getConsentType reads only the cache, so
 * a summary must have been fetched first. Fetch and patch work is subscribed on the injected
 * scheduler.
 */
package util.consentrepository

import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewState
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result.ConsentSummary
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result.Psd2TypeMapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import util.consentrequest.PatchConsentRequest
import util.consentsource.ConsentApiDataSource
import util.consentsource.ConsentLocalDataSource

class ConsentRepositoryImpl(
    private val localDataSource: ConsentLocalDataSource,
    private val apiDataSource: ConsentApiDataSource,
    private val scheduler: Scheduler
) : ConsentRepository {

    /**
     * Seeded with an empty list, so the subject always has a value and the first fetch sees the
     * selection as empty.
     */
    private val selectedPermissibleAccountsSubject = BehaviorSubject.createDefault<List<SelectablePermissibleAccount>>(emptyList())

    override fun fetchConsentSummary(id: String): Single<ConsentSummary> =
        Single.fromCallable<ConsentSummary> {
            // Uses the cached summary when present; otherwise it calls the API synchronously,
            // whose ServerDataException fails the Single.
            localDataSource.getConsentSummary() ?: apiDataSource.fetchConsentSummary(id)
        }
            .doOnSuccess { consentSummary: ConsentSummary ->
                if (localDataSource.getConsentSummary() == null) {
                    localDataSource.storeConsentSummary(consentSummary)
                }
                val currentSelectedPermissibleAccounts = selectedPermissibleAccountsSubject.value
                // Publishing happens only while the list is empty, so later fetches keep whatever
                // the user has selected.
                if (currentSelectedPermissibleAccounts.isNullOrEmpty()) {
                    publishSelectableAccounts(consentSummary)
                }
            }
            .subscribeOn(scheduler)

    // The first permissible account starts out selected
    private fun publishSelectableAccounts(consentSummary: ConsentSummary) {
        // Example: accounts [A, B, C] become [A selected, B unselected, C unselected]; a summary
        // with no accounts publishes an empty list.
        val selectablePermissibleAccounts = ArrayList<SelectablePermissibleAccount>()
        selectablePermissibleAccounts.addAll(consentSummary.permissibleAccounts
            .mapIndexed { index, permissibleAccount -> SelectablePermissibleAccount(permissibleAccount, index == 0) })
        selectedPermissibleAccountsSubject.onNext(selectablePermissibleAccounts)
    }

    override fun getConsentType(): ConsentOverviewState {
        // Throws IllegalStateException when nothing is cached, that is, before fetchConsentSummary
        // has succeeded once.
        val consentSummary = localDataSource.getConsentSummary() ?: error("Make sure getConsentSummary is executed before calling this")
        return Psd2TypeMapper.getPsd2Type(consentSummary.consent)
    }

    override fun observeSelectedAccounts(): Observable<List<SelectablePermissibleAccount>> =
        selectedPermissibleAccountsSubject.hide()

    /**
     * Because the subject always holds a value, take(1) yields the current list at once; an empty
     * list becomes an error through DefaultAccountSelector.
     */
    override fun getFirstSelectedAccount(): Single<SelectablePermissibleAccount> =
        selectedPermissibleAccountsSubject.take(1).singleOrError().flatMap(DefaultAccountSelector)

    override fun selectPermissibleAccount(selectablePermissibleAccount: SelectablePermissibleAccount): Completable =
        Completable.fromAction {
            selectedPermissibleAccountsSubject.value?.run {
                // Flags are changed in place on the shared elements, and the same list instance is
                // emitted again; matching uses data-class equality over both fields.
                forEach { it.selected = it == selectablePermissibleAccount }
                selectedPermissibleAccountsSubject.onNext(this)
            }
        }

    override fun patchConsent(id: String, patchConsentRequest: PatchConsentRequest): Completable =
            Completable.fromAction {
                apiDataSource.patchConsent(id, patchConsentRequest)
            }.subscribeOn(scheduler)

    /**
     * Sends the same request as patchConsent but with the single-authentication header, and
     * signals completion as a Unit value.
     */
    override fun patchConsentAuthenticated(id: String, patchConsentRequest: PatchConsentRequest) =
        Completable.fromAction {
            apiDataSource.patchConsent(id, patchConsentRequest, true)
        }.subscribeOn(scheduler)
            .toSingleDefault(Unit)
}
