/*
 * Fetches one consent's overview by id from ConsentApi, runs the request through safeApiCall, and
 * turns the wrapped reply into a Result with mapRequiredPayload.
 */
package util.abs

import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.ConsentOverview
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.consent.api.ConsentApi
import util.reload.Result

class GetConsentDataUseCase(
    private val api: ConsentApi
) {
    suspend fun execute(consentId: String): Result<ConsentOverview> {

        val result = safeApiCall(block = {
            api.getConsent(consentId)
        })

        return result.mapRequiredPayload()
    }
}
