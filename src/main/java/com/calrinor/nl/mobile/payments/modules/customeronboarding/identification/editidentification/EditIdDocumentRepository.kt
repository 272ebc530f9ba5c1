/*
 * Builds an updated onboarding request from the personal details form and sends it through
 * PutOnboardingRequestsRepository. updateIdData maps the form's stored request domain to a fresh
 * OnboardingRequest, rejects it when form fields are blank or the business contact lacks a name or
 * birth date, copies the edited given name, surname and birth date into the contact, wraps it with
 * no messages and maps the put result to UpdateResult.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequest
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.extensions.identity
import util.onboarding.ProcessUpdateResult
import util.onboarding.PutOnboardingRequestsRepository
import util.personal.PersonalDetails
import util.onboarding5.OnboardingStatusCode

@Suppress("UseDataClass")
class EditIdDocumentRepository(private val putOnboardingRequests: PutOnboardingRequestsRepository) {

    suspend fun updateIdData(
        form: PersonalDetails,
        context: CoroutineDispatcher = Dispatchers.IO
    ): UpdateResult {
        // The mapping, the checks and the put all run on the given dispatcher, which is IO unless
        // a caller passes another.
        return withContext(context) {
            val newData = createOnboardingRequest(form)

            // Validation must come first: the non-null assertions below rely on hasCompleteContact
            // having confirmed that officialName is set.
            if (!isValidRequest(newData, form)) return@withContext UpdateResult.Error(OnboardingStatusCode.unknownError)

            val officialName = newData.customerRequest?.businessContact?.officialName
            officialName!!.givenName = form.name
            newData.customerRequest?.businessContact?.officialName!!.surname = form.surname
            newData.customerRequest?.businessContact?.dateOfBirth = form.dateOfBirth

            val orr = OnboardingRequestsResponse(
                onboardingRequest = newData,
                messages = emptyList()
            )
            updateProcess(orr)
        }
    }

    /**
     * Completed becomes Success, Error keeps its status code and Failure keeps its exception.
     */
    private suspend fun updateProcess(onboardingRequest: OnboardingRequestsResponse): UpdateResult =
        when (val result = putOnboardingRequests.updateProcess(onboardingRequest)) {
            is ProcessUpdateResult.Completed -> UpdateResult.Success
            is ProcessUpdateResult.Error -> UpdateResult.Error(result.statusCode)
            is ProcessUpdateResult.Failure -> UpdateResult.Failure(result.exception)
        }.identity()

    private fun createOnboardingRequest(form: PersonalDetails): OnboardingRequest {
        return OnboardingRequestMapper().toOnboardingRequest(form.onboardingRequestDomain)
    }

    private fun isValidRequest(newData: OnboardingRequest, form: PersonalDetails) =
        hasRequiredFields(form) && hasCompleteContact(newData)

    private fun hasRequiredFields(form: PersonalDetails): Boolean {
        return with(form) {
            // Whitespace-only values count as blank and fail the check.
            surname.isNotBlank() && name.isNotBlank() && dateOfBirth.isNotBlank()
        }
    }

    private fun hasCompleteContact(newData: OnboardingRequest): Boolean {
        // A null customerRequest or businessContact fails the check.
        val businessContact = newData.customerRequest?.businessContact ?: return false
        return (
            businessContact.officialName != null &&
                businessContact.dateOfBirth != null
            )
    }
}
