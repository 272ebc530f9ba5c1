package util.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Response header slot of the default client. Nothing in the code reads headers here, so
 * responses pass unchanged.
 */
class ResponseHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
