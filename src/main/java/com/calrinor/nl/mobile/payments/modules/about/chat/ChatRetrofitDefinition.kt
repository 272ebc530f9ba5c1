/*
 * Koin definition building the chat Retrofit instance. The base URL comes from the scope's Uri,
 * and JSON conversion comes from the scope's Moshi. The HTTP client is derived from the shared
 * OkHttpClient through newBuilder, which leaves the base client's settings untouched.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import android.net.Uri
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import util.cookies.RequestCookieInterceptor
import util.cookies.ResponseCookieInterceptor
import java.util.concurrent.TimeUnit

/**
 * 900000 ms is 15 × 60 × 1000. Interceptors run in the order they are added, and both receive the
 * binding qualified as CookieStoreManager, each resolved separately from the scope.
 */
internal val chatRetrofitDefinition: Scope.(org.koin.core.parameter.DefinitionParameters) -> Retrofit = {
    Retrofit.Builder()
        .baseUrl(get<Uri>().toString())
        .client(
            get<OkHttpClient>()
                .newBuilder()
                // Two 15-minute timeouts, then the cookie interceptors.
                .readTimeout(900000L, TimeUnit.MILLISECONDS)
                .writeTimeout(900000L, TimeUnit.MILLISECONDS)
                .addInterceptor(RequestCookieInterceptor(get(named("CookieStoreManager"))))
                .addInterceptor(ResponseCookieInterceptor(get(named("CookieStoreManager"))))
                .build()
        )
        .addConverterFactory(
            MoshiConverterFactory.create(get())
        )
        .build()
}
