/*
 * Starts a bank-consent flow: it requests a user registration for an offering, then saves the
 * response-parameter mapping under the selected profile's hash, and then builds the bank's
 * authorization URL. The URL is emitted only after the save completes, so the mapping is in place
 * when ConsentAuthorizationUseCase later reads the redirect.
 */
package util.consentflow

import android.net.Uri
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.ConsentAccount
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.MultiBankingConsentType
import io.reactivex.Single
import util.consentdata.ConsentRepository
import util.manager.AccountStore

class ExternalBankAuthUseCase(
    private val repository: ConsentRepository,
    private val profileListManager: AccountStore,
) {
    fun getAuthorizationUrl(
        offeringId: String,
        multiBankingConsentType: MultiBankingConsentType,
    ): Single<String> {
        return repository.fetchUserRegistration(offeringId)
            .flatMap { userRegistrationResult ->
                val consentAccounts = userRegistrationResult.userRegistrationRequest.responseParams.map {
                    // sourceKey becomes the query name read from the redirect, and targetKey the
                    // JSON label it is sent under.
                    ConsentAccount(it.sourceKey, it.targetKey)
                }
                val currenProfileId = profileListManager.selectedAccount.hashBase64
                repository.saveConsentResponse(currenProfileId, multiBankingConsentType, consentAccounts)
                    .toSingle {
                        val uriBuilder =
                            Uri.parse(userRegistrationResult.userRegistrationRequest.authEndPoint).buildUpon()
                        // Parameters are appended in order after any query already in authEndPoint
                        // and are percent-encoded; an endpoint path /auth with a=1 gives
                        // /auth?a=1.
                        userRegistrationResult.userRegistrationRequest.queryParams.forEach {
                            uriBuilder.appendQueryParameter(it.parameter.name, it.parameter.value)
                        }
                        val uri = uriBuilder.build()
                        uri.toString()
                    }
            }
    }
}
