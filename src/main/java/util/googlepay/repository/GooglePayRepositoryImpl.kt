/*
 * Implements GooglePayService by calling the Google Pay and client data APIs on the IO dispatcher
 * and turning their responses into the types callers use. Every method follows the same path: the
 * request runs inside safeApiCall, the outcome goes through mapRequiredPayload, and Result.map
 * then applies one of the injected converters to the payload. The class holds no state of its own
 * beyond the injected APIs and converters.
 */
package util.googlepay.repository

import com.calrinor.nl.mobile.payments.modules.googlepay.data.request.PreDigitizationModel
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.AvailableCardsResult
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.GooglePayContract
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.PreDigitizationResult
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.PredigitizationToken
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.ClientDataResponse
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PersonalDetailsType
import kotlinx.coroutines.withContext
import util.apicall.ApiErrorCheckHandler
import util.apicall.PayloadCheckHandler
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.api.client.ClientDataApi
import util.dispatchers.DispatcherProvider
import util.googlepayapi.GooglePayApi
import util.googlepayapi.GooglePayService
import util.vm.CardModel
import util.reload.Result
import util.reload.map
import util.response3.StatusCheckingCallback
import util.converter.Converter

/**
 * The four converters cover each conversion step below: the available-cards payload, the outgoing
 * pre-digitization request, the pre-digitization payload and the client data payload.
 */
internal class GooglePayRepositoryImpl(
    private val googlePayApi: GooglePayApi,
    private val businessApi: ClientDataApi,
    private val googlePayContractTransformer: Converter<AvailableCardsResult, List<GooglePayContract>>,
    private val googlePayPreDigitizationModelTransformer: Converter<CardModel, PreDigitizationModel>,
    private val googlePayPreDigitizationResultTransformer: Converter<PreDigitizationResult, PredigitizationToken>,
    private val clientDataResponseTransformer: Converter<ClientDataResponse, BusinessContact>
) : GooglePayService {

    override suspend fun getAvailablePans(): Result<List<GooglePayContract>> = withContext(DispatcherProvider.io) {
        // Only this method passes an explicit callback to safeApiCall, built as
        // ApiErrorCheckHandler wrapping StatusCheckingCallback wrapping PayloadCheckHandler; the
        // other two methods use safeApiCall without one.
        ApiErrorCheckHandler<AvailableCardsResult>(StatusCheckingCallback(PayloadCheckHandler())).let { callback ->
            safeApiCall(callback) { googlePayApi.getAvailablePans() }
        }.mapRequiredPayload().map(googlePayContractTransformer::convert)
    }

    override suspend fun doPreDigitization(googlePayCardModel: CardModel): Result<PredigitizationToken> = withContext(DispatcherProvider.io) {
        safeApiCall {
            // The card model is converted to the request model inside the safeApiCall block, so
            // the conversion runs on the IO dispatcher as part of the same call.
            googlePayPreDigitizationModelTransformer.convert(googlePayCardModel).let { googlePayApi.preDigitize(it) }
        }.mapRequiredPayload().map(googlePayPreDigitizationResultTransformer::convert)
    }

    override suspend fun getBusinessContactForBc(bcNumber: String): Result<BusinessContact> = withContext(DispatcherProvider.io) {
        safeApiCall {
            // Only the address and phone detail types are requested for the given bcNumber.
            businessApi.fetchClientData(
                bcNumber,
                PersonalDetailsType.exact(PersonalDetailsType.ADDRESS, PersonalDetailsType.PHONE)
            )
        }.mapRequiredPayload().map { response -> clientDataResponseTransformer.convert(response) }
    }
}
