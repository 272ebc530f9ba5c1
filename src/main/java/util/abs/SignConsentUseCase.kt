/*
 * Signs a consent by sending the chosen account and scopes to ConsentApi as a patch, and reports
 * only success or failure. The whole request runs on the IO dispatcher. It goes through
 * safeApiCall with an ApiErrorCheckHandler wrapped around an HttpStatusCheckHandler, and the empty
 * reply is mapped to Result<Unit>.
 */
package util.abs

import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.request.ConsentDetailsBody
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.request.PatchConsentBody
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.request.Scope
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PermissibleAccount
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.ScopeDetail
import kotlinx.coroutines.withContext
import util.apicall.ApiErrorCheckHandler
import util.apicall.HttpStatusCheckHandler
import util.apicall.safeApiCall
import util.apicall.mapEmptyPayload
import util.consent.api.ConsentApi
import util.dispatchers.DispatcherProvider
import util.reload.Result

class SignConsentUseCase(
    private val api: ConsentApi,
) {
    /**
     * From the account, only its number and currency are sent, and from each ScopeDetail only its
     * scope value; an empty scopes list sends an empty scopeDetails list.
     */
    suspend fun execute(
        consentId: String,
        account: PermissibleAccount,
        scopes: List<ScopeDetail>,
    ): Result<Unit> = withContext(DispatcherProvider.io) {
        val result = safeApiCall(
            resultHandler = ApiErrorCheckHandler(HttpStatusCheckHandler()),
            block = {
                api.patchConsent(
                    consentId = consentId,
                    body = PatchConsentBody(
                        consent = ConsentDetailsBody(
                            accountNumber = account.accountNumber,
                            currency = account.currency,
                            scopeDetails = scopes.map { Scope(it.scope) },
                        ),
                    ),
                )
            },
        )
        // This mapped value is the block's last expression, so withContext returns it as the
        // result of execute.
        result.mapEmptyPayload()
    }
}
