/*
 * Sets up the Koin network definitions: a base Uri built from AppConfig, a Moshi instance, one
 * shared OkHttpClient, a factory that makes a new interceptor-equipped OkHttpClient.Builder on
 * each request, and a factory for Retrofit.Builder that takes such a builder as a parameter. The
 * named Retrofit singleton gets a default builder, passes it through parametersOf to the
 * Retrofit.Builder factory, and builds the result once. Every builder comes from newBuilder on the
 * single OkHttpClient, so the clients built from them share its connection pool and dispatcher.
 */
package util.network3

import android.net.Uri
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import util.config2.AppConfig
import util.formdata.NameValueContainer
import util.interceptor.ContextInterceptor
import util.cookies.RequestCookieInterceptor
import util.interceptor.RequestHeaderInterceptor
import util.cookies.ResponseCookieInterceptor
import util.interceptor.ResponseHeaderInterceptor
import util.interceptor.WiremockHeaderInterceptor
import util.result.EmptyPayload
import util.result.EmptyPayloadAdapter

/** Module for everything network related **/
object NetworkModule {

    val module: Module = module {
        /**
         * Network related dependencies
         */
        single<Uri> {
            // The base URL has the form "<serverScheme>://<serverHost>[:<serverPort>]"; for example,
            // serverPort 12 appends ":12", and 0 omits the suffix.
            val config = get<AppConfig>()
            Uri.parse(
                buildString {
                    append(config.serverScheme)
                    append("://")
                    append(config.serverHost)
                    if (config.serverPort != 0) {
                        append(":").append(config.serverPort)
                    }
                },
            )
        }
        /** Used for mapping JSON to objects **/
        single {
            // lenient() lets the EmptyPayload adapter accept non-strict JSON, and nullSafe() reads
            // a JSON null as null without calling fromJson.
            Moshi
                .Builder()
                .add(KotlinJsonAdapterFactory())
                .add(EmptyPayload::class.java, EmptyPayloadAdapter().lenient().nullSafe())
                .build()
        }

        // As a single, this Retrofit is built once, and its client keeps the interceptors of the
        // builder it got at that moment.
        single(named("ABN_RETROFIT")) {
            val okHttpBuilder = get<OkHttpClient.Builder>(named("OK_HTTP_BUILDER_DEFAULT"))
            // The builder is handed over as a definition parameter, and the unnamed
            // Retrofit.Builder factory receives it through destructuring.
            get<Retrofit.Builder> {
                parametersOf(okHttpBuilder)
            }.build()
        }

        // This is the base client; derived builders copy its settings but share its pool, so it is
        // created once.
        single { OkHttpClient() }

        // A factory, so each caller gets a new builder and can add to it without changing the
        // builders other callers get.
        factory<OkHttpClient.Builder>(named("OK_HTTP_BUILDER_DEFAULT")) {
            get<OkHttpClient>().newBuilder().apply {
                // Application interceptors see the request in the order they are added, so later
                // ones see headers and cookies set by earlier ones.
                interceptors().apply {
                    add(ContextInterceptor(androidContext()))
                    add(RequestHeaderInterceptor())
                    add(RequestCookieInterceptor(get<NameValueContainer>(named("CookieStoreManager"))))
                    add(ResponseCookieInterceptor(get<NameValueContainer>(named("CookieStoreManager"))))
                    add(ResponseHeaderInterceptor())
                    // Optional interceptors, only added when they are registered
                    getOrNull<WiremockHeaderInterceptor>(named("ABN_WIREMOCK_HEADER_INTERCEPTOR"))?.let { add(it) }
                    // Added last, so the logger sees the request after all the other interceptors
                    // have changed it.
                    getOrNull<HttpLoggingInterceptor>()?.let { add(it) }
                }
            }
        }

        // Each call builds a fresh client from the given builder, and the converter reads JSON
        // leniently.
        factory { (okHttpBuilder: OkHttpClient.Builder) ->
            Retrofit.Builder()
                .baseUrl(get<Uri>().toString())
                .client(okHttpBuilder.build())
                .addConverterFactory(MoshiConverterFactory.create(get()).asLenient())
        }
    }
}
