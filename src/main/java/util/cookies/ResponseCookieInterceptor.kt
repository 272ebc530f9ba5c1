package util.cookies

import okhttp3.Interceptor
import okhttp3.Response
import util.formdata.NameValueContainer
import util.formdata.ParcelableNameValue
import util.formdata.ParcelableNameValueSet

/**
 * Keeps the name=value pairs of each Set-Cookie header of a response in the cookie store.
 */
class ResponseCookieInterceptor(private val cookieStore: NameValueContainer) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val cookies = ParcelableNameValueSet()
        response.headers("Set-Cookie").flatMap { it.split(";") }.forEach { pairString ->
            val pair = pairString.trim().split("=").dropLastWhile { it.isEmpty() }
            if (pair.size == 2) cookies.addPair(ParcelableNameValue(pair[0], pair[1]))
        }
        if (!cookies.isEmpty()) cookieStore.add(cookies)
        return response
    }
}
