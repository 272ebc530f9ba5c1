/*
 * Builds the consent overview screen's data by pairing one consent summary with the list of
 * selectable accounts. combineLatest emits once both sources have produced a value, and again each
 * time the account list emits. flatMap turns each pair into one ConsentData, or into a
 * NoAccountsException error that ends the stream when the list is empty.
 */
package util.consent

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentData
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentFeatureToggles
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result.Psd2TypeMapper
import io.reactivex.Observable
import util.consentrepository.ConsentRepository
import io.reactivex.functions.Function

internal class ConsentOverviewInteractor(
    private val giveConsentRepository: ConsentRepository,
    private val getPSD2AllowSingleAuthenticationUseCase: ConsentFeatureToggles
) {
    fun loadConsentOverview(id: String): Observable<ConsentData> =
        Observable.combineLatest(
            giveConsentRepository.fetchConsentSummary(id).toObservable(),
            giveConsentRepository.observeSelectedAccounts(),
            SummaryAccountsCombiner
        ).flatMap(
            Function { (summary, accounts) ->
               if (accounts.isNotEmpty()) {
                   // Picks the first account flagged selected, else the first one: [A,
                   // B(selected)] gives B, and [A, B] gives A.
                   val loadedAccount =
                       accounts.firstOrNull { account -> account.selected } ?: accounts.first()
                   Observable.just(
                       ConsentData(
                           summary.consent.clientName,
                           accounts.size > 1,
                           loadedAccount.permissibleAccount,
                           Psd2TypeMapper.getPsd2Type(summary.consent),
                           if (getPSD2AllowSingleAuthenticationUseCase.isFeatureEnabled(giveConsentRepository.getConsentType())) {
                               // The toggle is checked against the repository's current consent
                               // type on each emission, choosing the confirm label when on and the
                               // give label when off.
                               R.string.multiBanking_button_confirmConsent
                           } else {
                               R.string.multiBanking_button_giveConsent
                           }
                       )
                   )
               } else {
                 Observable.error(
                     NoAccountsException
                 )
               }
            }
        )
}
