/*
 * Holds the HTTP connection manager, locale settings and a Moshi instance whose default consults
 * NullStringObjectAdapter, reading null strings as empty strings, before Kotlin reflection
 * adapters.
 */
package com.calrinor.nl.mobile.payments.core.data.dao.impl

import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import util.locale.LocaleSettings

class NetworkDataSource(
    val httpManager: HttpConnectionManager,
    val languageManager: LocaleSettings,
    val moshi: Moshi = Moshi.Builder()
        .add(NullStringObjectAdapter)
        .add(KotlinJsonAdapterFactory())
        .build()
) {
    companion object
}
