/*
 * Fetches personal-details data through two API clients and turns each response into a domain
 * value with an injected Converter. Every method runs the same chain: safeApiCall wraps the
 * request in a Result, mapRequiredPayload narrows it to the payload, and map applies the
 * converter. The actions and countries calls first switch to DispatcherProvider.io, while the
 * periodic review call runs in the caller's context.
 */
package util.personaldetails2

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PeriodicDataReview
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PersonalDetailsType
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.SubjectBusinessContactsResponse
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsActionSpec
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsPdrState
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.CountriesApi
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.CountriesDetailsResult
import kotlinx.coroutines.withContext
import util.api2.PersonalDetailsApi
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.converter.Converter
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.reload.map

/**
 * Holds no mutable state, so each result depends only on the injected clients, converters and
 * arguments.
 */
class PersonalDetailsRepositoryImpl(
    private val personalDetailsApiClient: PersonalDetailsApi,
    private val addressApiClient: CountriesApi,
    private val personalDetailsActionsTransformer: Converter<SubjectBusinessContactsResponse, List<PersonalDetailsActionSpec>>,
    private val countryMappingTransformer: Converter<CountriesDetailsResult, Map<String, String>>,
    private val pdrStateTransformer: Converter<PeriodicDataReview?, PersonalDetailsPdrState>
) : PersonalDetailsRepository {

    override suspend fun getPersonalDetailsActions(bcNumber: String) =
        withContext(DispatcherProvider.io) {
            // PersonalDetailsType.all() requests every detail type in one call, so the transformer
            // receives the whole business-contacts response.
            safeApiCall { personalDetailsApiClient.getBusinessContacts(bcNumber, PersonalDetailsType.all()) }
                .mapRequiredPayload()
                .map {
                    personalDetailsActionsTransformer.convert(it)
                }
        }

    override suspend fun getCountries(bcNumber: String): Result<Map<String, String>> =
        withContext(DispatcherProvider.io) {
            // The literal "RESIDENT" is sent with bcNumber, and countryMappingTransformer turns
            // the returned details into the map.
            safeApiCall { addressApiClient.getCountriesDetails(bcNumber, "RESIDENT") }
                .mapRequiredPayload()
                .map { countryMappingTransformer.convert(it) }
        }

    override suspend fun getPeriodicDataReviewState(): Result<PersonalDetailsPdrState> {
        return safeApiCall { personalDetailsApiClient.getPeriodicDataReview() }
            .mapRequiredPayload()
            .map { pdrStateTransformer.convert(it) }
    }
}
