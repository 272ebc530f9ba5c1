package util.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Request header slot of the default client. The headers each call needs come from its Retrofit
 * annotations, so requests pass unchanged.
 */
class RequestHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
