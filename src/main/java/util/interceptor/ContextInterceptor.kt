package util.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * First interceptor of the default client. Nothing in the code says what it adds from the
 * context, so requests pass unchanged.
 */
class ContextInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
