/*
 * Holds a person's name, surname and date of birth, with optional onboarding domain objects. Every
 * field has a default, so PersonalDetails() builds an instance with empty strings and nulls.
 */
package util.personal

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

data class PersonalDetails(
    val name: String = "",
    val surname: String = "",
    val dateOfBirth: String = "",
    val onboardingDataDomain: OnboardingDataDomain? = null,
    val onboardingRequestDomain: OnboardingData? = null,
) {
    /**
     * Replaces the generated toString and prints all five fields under the label
     * EditIdentificationDto.
     */
    override fun toString(): String =
        "EditIdentificationDto(name=$name, surname=$surname, dateOfBirth=$dateOfBirth, " +
            "onboardingDataDomain=$onboardingDataDomain, onboardingRequestDomain=$onboardingRequestDomain)"
}
