package util.api2

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PeriodicDataReview
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.SubjectBusinessContactsResponse
import util.bfu.f
import util.bfu.t
import util.result.CommonApiResult

/**
 * Personal details endpoints; results come back wrapped in CommonApiResult.
 */
interface PersonalDetailsApi {

    /**
     * Both query values are passed as strings, so callers must supply them already formatted.
     */
    @f(a = "/ssr/servicerequests/client/v1")
    suspend fun getBusinessContacts(
        @t(a = "businessContacts") businessContacts: String,
        @t(a = "includeActions", b = false) includeActions: String
    ): CommonApiResult<SubjectBusinessContactsResponse>

    /**
     * Takes no parameters; the review belongs to the current session's client.
     */
    @f(a = "/pdr-details/v1")
    suspend fun getPeriodicDataReview(): CommonApiResult<PeriodicDataReview>
}
