/*
 * Completes a bank-consent flow from a redirect URI. It loads the selected profile, then the
 * consent response saved for that profile's hash, and maps the URI's query parameters into a JSON
 * request. After authorization it deletes the stored response and returns the first account id
 * with the consent type. The consentResponse field carries the loaded response to the error
 * handler, and it is reset on each subscribe. Upstream errors are turned into a successful result
 * whose throwable field is set.
 */
package util.consentflow

import android.net.Uri
import com.calrinor.nl.mobile.payments.lib.utils.NoneOption
import com.calrinor.nl.mobile.payments.lib.utils.Some
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.ConsentAccount
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.MultiBankingConsentType
import com.google.gson.JsonObject
import io.reactivex.Single
import util.consentdata.ConsentRepository
import util.consentdata.LocalConsentResponse

class ConsentAuthorizationUseCase(
    private val repository: ConsentRepository,
    private val getCurrentProfileUseCase: ProfileProvider,
) {
    /**
     * Written once the stored response loads and read by the error handler to choose a failure by
     * consent type; it stays null if loading never got that far.
     */
    private var consentResponse: LocalConsentResponse? = null

    fun authorize(uri: Uri): Single<MultiBankingAuthorizationConsent> {
        return getCurrentProfileUseCase
            .currentProfile
            .doOnSubscribe { consentResponse = null }
            .flatMap { option ->
                when (option) {
                    is Some -> option.value.let { profile ->
                        repository.loadConsentResponse(profile.hashBase64)
                            .flatMap { option ->
                                when (option) {
                                    // Nothing saved, or a response saved for another profile, ends
                                    // here; consentResponse is still null, so the handler passes
                                    // this exception through as is.
                                    NoneOption -> throw IllegalStateException("Consent response is expected at this point, otherwise we must fail")
                                    is Some -> {
                                        consentResponse = option.value
                                        val authorizationRequest = collectConsentParams(
                                            uri,
                                            consentResponse!!.consentResponseKeys
                                        )
                                        // The stored response is deleted only after this call
                                        // succeeds, so on failure it remains in the store.
                                        repository.authorizeUserRegistration(authorizationRequest)
                                            .flatMap { userAuthorizationResult ->
                                                repository.deleteConsentResponse()
                                                    .toSingleDefault(userAuthorizationResult).map {
                                                        // An empty accounts list throws here; because
                                                        // consentResponse is already set, that error becomes
                                                        // ConsentAddFailure or ConsentRenewFailure.
                                                        MultiBankingAuthorizationConsent(
                                                            id = userAuthorizationResult.userRegistrationResponse.accounts[0].id,
                                                            multiBankingConsentType = consentResponse!!.multiBankingConsentType
                                                        )
                                                    }
                                            }
                                    }
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            }
                    }

                    NoneOption -> throw IllegalStateException("Profile is needed at this point, otherwise we must fail")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            .onErrorResumeNext {
                return@onErrorResumeNext when {
                    // Example: a stored RENEW response and a failed authorization give throwable =
                    // ConsentRenewFailure, with id "" and, by default, type ADD.
                    consentResponse != null && consentResponse?.multiBankingConsentType == MultiBankingConsentType.ADD -> Single.just(
                        MultiBankingAuthorizationConsent(throwable = ConsentAddFailure)
                    )
                    consentResponse != null && consentResponse?.multiBankingConsentType == MultiBankingConsentType.RENEW -> Single.just(
                        MultiBankingAuthorizationConsent(throwable = ConsentRenewFailure)
                    )
                    else -> Single.just(MultiBankingAuthorizationConsent(throwable = it))
                }
            }
    }

    /**
     * For each account, the query parameter named by key is sent under label. An empty key, or a
     * parameter that is missing or empty, adds nothing. Example: key "code", label "authCode" and
     * a URI query code=abc give {"authCode":"abc"}. A repeated label keeps the later value.
     */
    private fun collectConsentParams(uri: Uri, consentKeys: List<ConsentAccount>): JsonObject {
        val params = JsonObject()
        consentKeys.forEach {
            val key = it.key
            val label = it.label
            val param = if (key.isNotEmpty()) uri.getQueryParameter(key) else ""
            if (!param.isNullOrEmpty()) {
                params.addProperty(label, param)
            }
        }
        return params
    }
}
