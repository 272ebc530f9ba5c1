/*
 * Stores the name=value part of each response's Set-Cookie headers in the cookie store, dropping
 * attributes after the first semicolon.
 */
package util.cookies

import okhttp3.Interceptor
import okhttp3.Response
import util.formdata.NameValueContainer
import util.formdata.ParcelableNameValue
import util.formdata.ParcelableNameValueSet

/**
 * Keeps the name=value pair of each Set-Cookie header of a response in the cookie store.
 */
class ResponseCookieInterceptor(private val cookieStore: NameValueContainer) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val cookies = ParcelableNameValueSet()
        response.headers("Set-Cookie").map { it.split(";")[0] }.forEach { pairString ->
            val pair = pairString.trim().split("=", limit = 2).dropLastWhile { it.isEmpty() }
            if (pair.size == 2) cookies.addPair(ParcelableNameValue(pair[0], pair[1]))
        }
        if (!cookies.isEmpty()) cookieStore.add(cookies)
        return response
    }
}
