/*
 * Declares the Retrofit endpoint that starts an unauthenticated onboarding request.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess

import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.data.request.CreateProcessRequestEntity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.data.result.CreateProcessResponseEntity
import retrofit2.http.Body
import retrofit2.http.POST
import util.result.CommonApiResult

interface CreateProcessApi {

    /**
     * Suspending POST that sends the request entity as the JSON body; CreateProcessRepository
     * unwraps the CommonApiResult through safeApiCall and mapRequiredPayload.
     */
    @POST("/ssr/unauthenticated/onboardingrequests/package/v1")
    @Suppress("LongMethod")
    suspend fun createProcess(
        @Body requestBody: CreateProcessRequestEntity
    ): CommonApiResult<CreateProcessResponseEntity>
}
