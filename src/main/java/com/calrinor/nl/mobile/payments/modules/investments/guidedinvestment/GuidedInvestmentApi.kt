/*
 * Declares the Retrofit call that loads guided investment fund settings for one contract as a
 * suspending request.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.GuidedInvestmentResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import util.result.CommonApiResult

interface GuidedInvestmentApi {

    /**
     * The contract id fills the {id} path segment.
     */
    @GET("profilefundsettings/v2/{id}")
    suspend fun getGuidedInvestment(
        @Path("id") contractId: String,
        @Query("includeActions") includeActions: String
    ): CommonApiResult<GuidedInvestmentResult>

}
