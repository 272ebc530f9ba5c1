package com.calrinor.nl.mobile.payments.modules.about.chat

import android.net.Uri
import okhttp3.OkHttpClient
import util.bfj.named
import util.bfl.Scope
import retrofit2.Retrofit
import util.bft.MoshiConverterFactory
import util.cookies.CookieInjectInterceptor
import util.cookies.CookieSaveInterceptor
import java.util.concurrent.TimeUnit

/**
 * newBuilder derives a separate client from the shared OkHttpClient, so the shared one is left
 * unchanged. Both cookie interceptors resolve the same CookieStoreManager binding, and the base
 * URL comes from the Uri binding.
 */
internal val chatRetrofitDefinition: Scope.(util.bfi.a) -> Retrofit = {
    Retrofit.Builder()
        .baseUrl(get<Uri>().toString())
        .client(
            get<OkHttpClient>()
                .newBuilder()
                // Two 15-minute timeouts, then the cookie interceptors.
                .b(900000L, TimeUnit.MILLISECONDS)
                .c(900000L, TimeUnit.MILLISECONDS)
                .a(CookieInjectInterceptor(get(named("CookieStoreManager"))))
                .a(CookieSaveInterceptor(get(named("CookieStoreManager"))))
                .build()
        )
        .addConverterFactory(
            MoshiConverterFactory.create(get())
        )
        .build()
}
