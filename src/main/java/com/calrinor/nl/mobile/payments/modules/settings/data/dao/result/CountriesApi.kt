/*
 * Retrofit suspend call that GETs the countries list, sends language and purpose as query
 * parameters, and wraps the parsed body in CommonApiResult.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.dao.result

import retrofit2.http.GET
import retrofit2.http.Query
import util.result.CommonApiResult

interface CountriesApi {

    @GET("/ssr/countries/v1")
    suspend fun getCountriesDetails(
        @Query("language") language: String,
        @Query("purpose") purpose: String
    ): CommonApiResult<CountriesDetailsResult>
}
