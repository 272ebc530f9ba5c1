package util.cookies

import okhttp3.Interceptor
import okhttp3.Response
import util.formdata.NameValueContainer

/**
 * Sends the stored session cookies with each request; with none stored the request goes out as is.
 */
class RequestCookieInterceptor(private val cookieStore: NameValueContainer) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val cookies = cookieStore.items
        val request = if (cookies == null || cookies.isEmpty()) chain.request()
        else chain.request().newBuilder().header("Cookie", cookies.toDisplayString()).build()
        return chain.proceed(request)
    }
}
