/*
 * Wraps a key-value store and a providers API in RxJava types whose work runs on the injected
 * scheduler. A consent response is kept as one JSON string under a fixed key, so each save
 * replaces the earlier one. A load returns the stored response only when its id matches. The two
 * registration calls pass straight through to the API, and errors from it surface as Single
 * errors.
 */
package util.consentdata

import com.calrinor.nl.mobile.payments.lib.utils.NoneOption
import com.calrinor.nl.mobile.payments.lib.utils.Option
import com.calrinor.nl.mobile.payments.lib.utils.Some
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.ConsentAccount
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.MultiBankingConsentType
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.UserRegistrationRequestResult
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.UserRegistrationResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import util.offering.OfferingRequest
import util.providers.ProvidersApi
import util.storage.KeyValueStore

class ConsentRepository(
    private val api: ProvidersApi,
    private val scheduler: Scheduler,
    private val userSettingsManager: KeyValueStore,
    private val gson: Gson,
) {
    companion object {
        // Only one consent response is stored at a time, under a single key.
        private const val KEY_CONSENT_RESPONSE = "consent_response_key"
    }

    /**
     * Gives Some only when the stored JSON parses to a non-null response whose id equals the
     * requested id. A different id gives NoneOption, and so does a value that Gson parses to null.
     */
    fun loadConsentResponse(id: String): Single<Option<LocalConsentResponse>> {
        return Single.fromCallable {
            val jsonConsentResponsesKeys = userSettingsManager.get(KEY_CONSENT_RESPONSE)
            try {
                val localConsentResponse =
                    gson.fromJson<LocalConsentResponse>(jsonConsentResponsesKeys, LocalConsentResponse::class.java)
                if (localConsentResponse != null && localConsentResponse.id == id) {
                    Some(localConsentResponse)
                } else {
                    NoneOption
                }
            } catch (e: JsonSyntaxException) {
                NoneOption
            }
        }.subscribeOn(scheduler)
    }

    /**
     * Overwrites any response saved earlier, even one for another profile id, because the key is
     * fixed.
     */
    fun saveConsentResponse(
        id: String,
        multiBankingConsentType: MultiBankingConsentType,
        consentsResponseKeys: List<ConsentAccount>,
    ): Completable {
        return Completable.fromAction {
            userSettingsManager.put(
                KEY_CONSENT_RESPONSE,
                gson.toJson(LocalConsentResponse(id, multiBankingConsentType, consentsResponseKeys))
            )
        }.subscribeOn(scheduler)
    }

    /**
     * Clears the single stored response; the authorization flow calls this only after
     * authorization succeeds.
     */
    fun deleteConsentResponse(): Completable {
        return Completable.fromAction { userSettingsManager.remove4(KEY_CONSENT_RESPONSE) }.subscribeOn(scheduler)
    }

    fun fetchUserRegistration(offeringId: String): Single<UserRegistrationRequestResult> {
        // Runs the blocking API call lazily on the scheduler; the Single emits only when
        // subscribed.
        return Single.fromCallable { api.createRegistration(OfferingRequest(offeringId, null)) }.subscribeOn(scheduler)
    }

    fun authorizeUserRegistration(authorizationRequest: JsonObject): Single<UserRegistrationResult> {
        return Single.fromCallable { api.getUserRegistration(authorizationRequest) }.subscribeOn(scheduler)
    }
}
