/*
 * Builds the user's contact details as a flow: it emits Loading, loads the profile, resolves its
 * country code to a phone country, then emits Success. A Failure from either lookup is replaced by
 * a fixed default rather than turned into an error response.
 */
package util.lv

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.PersonalInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import util.appointment.model.PersonalInfo
import util.country.Country2
import util.usecase.FindCurrentCountryUseCase
import util.reload.Response
import util.reload.Result
import util.repository4.ProfileSource

class PersonalInfoUseCase(
    private val personalInfoRepository: ProfileSource,
    private val phoneCountryUseCase: FindCurrentCountryUseCase,
    private val provideDefaultPhoneCountryUseCase: DefaultPhoneCountryProvider
) {

    /**
     * The flow is cold, so both lookups run again on each collection. They run in order because
     * the country lookup needs the profile's code.
     */
    operator fun invoke(): Flow<Response<PersonalInformation>> = flow {
        emit(Response.Loading)

        val personalInfo = getPersonalInformation()
        val phoneCountry = getPhoneCountry(personalInfo.countryCode)
        val personalInformation =
            PersonalInformation(phoneCountry, personalInfo.phoneNumber, personalInfo.email)

        emit(Response.Success(data = personalInformation))
    }

    private suspend fun getPersonalInformation(): PersonalInfo {
        // On failure a hardcoded profile with empty trailing fields stands in, so the later steps
        // still have a profile to read.
        return when (val result = personalInfoRepository.loadProfile()) {
            is Result.Success -> result.value
            is Result.Failure -> defaultPhoneCountry()
        }
    }

    private suspend fun getPhoneCountry(countryCode: String): Country2 {
        return when (val result = phoneCountryUseCase.execute(countryCode)) {
            is Result.Success -> result.value
            is Result.Failure -> provideDefaultPhoneCountryUseCase()
        }
    }

    private fun defaultPhoneCountry(): PersonalInfo = PersonalInfo("NL", "Netherlands", "+31", "", "")
}
