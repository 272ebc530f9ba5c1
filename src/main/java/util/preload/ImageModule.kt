/*
 * Registers with Koin a single ImageLoader built on a copy of the shared OkHttpClient, plus
 * fresh-per-request factories for the two preload use cases. The copy adds cookie handling through
 * the named cookie store, optional logging and a disk cache. CoilSetup installs this loader as
 * Coil's default, and PreloadImageUseCase loads through that default.
 */
package util.preload

import coil.util.CoilUtils
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import util.cookies.RequestCookieInterceptor
import util.cookies.ResponseCookieInterceptor
import org.koin.dsl.module
import coil.ImageLoader
import org.koin.core.qualifier.named

object ImageModule {
    val modules = listOf(
        module {
            single<ImageLoader> {
                // newBuilder starts from the shared client's settings, so these additions change
                // only the image client, not the base one.
                val okHttp = get<OkHttpClient>().newBuilder().apply {
                    // Add cookie interceptors
                    interceptors().add(
                        RequestCookieInterceptor(get(named("CookieStoreManager")))
                    )
                    // Interceptors run in the order added: request cookies are attached first,
                    // then response cookies are stored in the same store.
                    interceptors().add(
                        ResponseCookieInterceptor(get(named("CookieStoreManager")))
                    )
                    // Add logging if available
                    getOrNull<HttpLoggingInterceptor>()?.let { logging ->
                        interceptors().add(logging)
                    }
                    // A disk cache lets preloaded images persist beyond memory.
                    cache(CoilUtils.createDefaultCache(androidContext()))
                }.build()
                ImageLoader.Builder(androidContext())
                    .crossfade(true)
                    .okHttpClient(okHttp)
                    .build()
            }
            factory { PreloadImageUseCase(androidContext()) }
            // get() resolves the PreloadImageUseCase factory above.
            factory { PreloadImagesOrTimeoutUseCase(get()) }
        }
    )
}
