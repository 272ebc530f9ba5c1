/*
 * Builds and sends the patch for a consent from two repository reads, the consent summary and the
 * first selected account. Both public methods zip those reads into a pair, turn the account
 * number, currency and scope list into a PatchConsentRequest, and then send it.
 * fetchConsentSigningData follows the plain patch with a signing request through
 * GetSigningMethodsUseCase, while submitConsentRequest sends the authenticated patch and stops
 * there.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result.ConsentSummary
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import util.consentrepository.ConsentRepository
import util.consentrepository.SelectablePermissibleAccount
import util.consentrequest.ConsentDetailsBody
import util.consentrequest.PatchConsentRequest
import util.consentrequest.ScopeRequest
import util.device6.DeviceRegistration

internal class ConsentDataLoader(private val repository: ConsentRepository, private val getSigningMethodsUseCase: GetSigningMethodsUseCase) {

    /**
     * Zip waits for both reads, and if either fails the Single fails and no patch is sent. For
     * example, a summary with two scope details and an account in EUR yields one request carrying
     * that account number, EUR and two ScopeRequest entries.
     */
    fun fetchConsentSigningData(
        consentId: String
    ):Single<DeviceRegistration> {
        return Single.zip(
            repository.fetchConsentSummary(consentId),
            repository.getFirstSelectedAccount(),
            SigningSummaryZipper
        ).flatMap(Function { it ->
            val values = SigningKeyValue(it.first.signingAdapterId, consentId)
            val details = ConsentDetailsBody(
                it.second.permissibleAccount.accountNumber,
                it.second.permissibleAccount.currency,
                it.first.consent.scopeDetails.map { details -> ScopeRequest(details.scope) })

            val consentBody = PatchConsentRequest(details)

            // andThen subscribes to signing only after the patch completes, so a failed patch
            // means signItems never runs. The signing list holds exactly one item, keyed by the
            // summary's signingAdapterId and this consentId.
            repository
                .patchConsent(consentId, consentBody)
                .andThen(getSigningMethodsUseCase.signItems(listOf(values)))
        })
    }

    fun submitConsentRequest(
        consentId: String
    ):Single<Unit> {
        return Single.zip(
            repository.fetchConsentSummary(consentId),
            repository.getFirstSelectedAccount(),
            PaymentSummaryZipper
        ).flatMap(Function { it ->
            val details = ConsentDetailsBody(
                it.second.permissibleAccount.accountNumber,
                it.second.permissibleAccount.currency,
                it.first.consent.scopeDetails.map { details -> ScopeRequest(details.scope) })

            val consentBody = PatchConsentRequest(details)

            // The authenticated patch's result is returned as is, with no signing step.
            repository
                .patchConsentAuthenticated(consentId, consentBody)
        })
    }

    /**
     * Both zippers only pair their inputs in order, summary first, so it.first and it.second above
     * are the summary and the account.
     */
    private object SigningSummaryZipper :
        BiFunction<ConsentSummary, SelectablePermissibleAccount, Pair<ConsentSummary, SelectablePermissibleAccount>> {
        override fun apply(consentSummary: ConsentSummary, selectablePermissibleAccount: SelectablePermissibleAccount) =
            Pair(consentSummary, selectablePermissibleAccount)
    }

    private object PaymentSummaryZipper :
        BiFunction<ConsentSummary, SelectablePermissibleAccount, Pair<ConsentSummary, SelectablePermissibleAccount>> {
        override fun apply(consentSummary: ConsentSummary, selectablePermissibleAccount: SelectablePermissibleAccount) =
            Pair(consentSummary, selectablePermissibleAccount)
    }
}
