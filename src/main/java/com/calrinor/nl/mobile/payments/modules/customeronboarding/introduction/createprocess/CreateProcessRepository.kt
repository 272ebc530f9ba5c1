/*
 * Creates an onboarding process in three steps. A CreateProcessEntityUseCase builds the request
 * entity, the API call runs on the IO dispatcher, and a successful response is flattened into
 * CobProcessResponseModel. Failures pass up with their value unchanged.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess

import androidx.annotation.VisibleForTesting
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.data.request.CreateProcessRequestEntity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.data.result.CreateProcessResponseEntity
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.reload.Result

class CreateProcessRepository(
    private val api: CreateProcessApi,
    private val createProcessEntityUseCase: CreateProcessEntityUseCase,
) {

    /**
     * The use case that builds the entity decides how processType is used, so the request body
     * depends on which implementation is injected.
     */
    suspend fun createProcess(processType: String): Result<CobProcessResponseModel> {
        val entity = createEntity(processType)

        val processResult = postCreateProcess(entity)

        // Only the success branch changes type; the failure value is rewrapped into a new
        // Result.Failure for the model type.
        return when (processResult) {
            is Result.Success -> {
                Result.Success(toResponseModel(processResult.value))
            }

            is Result.Failure -> {
                Result.Failure(processResult.value)
            }
        }
    }

    @VisibleForTesting
    internal suspend fun postCreateProcess(
        requestModel: CreateProcessRequestEntity
    ): Result<CreateProcessResponseEntity> {
        // withContext moves the network call onto DispatcherProvider.io, so callers may invoke
        // this from the main dispatcher.
        return withContext(DispatcherProvider.io) {
            // mapRequiredPayload turns the API result into a Result. Its failure value is passed up
            // unchanged.
            val processResult = safeApiCall { api.createProcess(requestModel) }.mapRequiredPayload()

            return@withContext when (processResult) {
                is Result.Success -> {
                    Result.Success(processResult.value)
                }

                is Result.Failure -> {
                    Result.Failure(processResult.value)
                }
            }
        }
    }

    private fun createEntity(processType: String) = createProcessEntityUseCase.createEntity(processType)

    /**
     * Copies the three ids from the nested onboardingRequest of the response into the flat model,
     * one field to one field.
     */
    private fun toResponseModel(responseEntity: CreateProcessResponseEntity) = CobProcessResponseModel(
        applicationId = responseEntity.onboardingRequest.applicationId,
        orchestratorProcessId = responseEntity.onboardingRequest.orchestratorProcessId,
        customerProcessId = responseEntity.onboardingRequest.customerProcessId
    )
}
