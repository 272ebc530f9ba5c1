/*
 * Runs HTTP requests synchronously through OkHttp and turns each response into a ResponseData.
 * load builds a Request from the request data, sends it with Firebase Performance tracing, and
 * wraps any failure as a NETWORK ServerDataException. Response headers first go to the overridable
 * onResponseHeaders hook, then the status, Date, Last-Modified, cookies and body are read into the
 * result.
 */
package util.apicall

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.zip.GZIPInputStream
import util.httprequest.HttpRequestData
import util.formdata.ParcelableNameValueSet
import util.formdata.ParcelableNameValue
import util.loader3.ResponseLoader
import util.response2.ResponseData

/**
 * OkHttp Implementation of the HTTP loader.
 * Uses Firebase Performance monitoring for tracing.
 */
open class OkHttpExecutor(
    private val client: OkHttpClient,
) : ResponseLoader {

    @Throws(IOException::class, IllegalStateException::class)
    override fun load(httpRequestData: HttpRequestData): ResponseData =
        try {
            val request = buildRequest(httpRequestData)
            sendRequest(request)
        } catch (exception: Exception) {
            // Every exception from building or sending, including a ServerDataException, is
            // rethrown as a NETWORK ServerDataException with the original as cause.
            throw ServerDataException(IceException.IceExceptionType.NETWORK, exception)
        }

    private fun buildRequest(network: HttpRequestData): Request {
        val builder = Request.Builder().url(network.url)
        val args = network.serviceArguments

        // Body
        val requestBody = args.body?.toRequestBody("application/json".toMediaType())

        // Headers
        val contentLength = requestBody?.contentLength()?.toString() ?: "0"
        // The value is the body's byte length, or "0" when the request data has no body.
        builder.addHeader("Content-Length", contentLength)

        args.httpHeaders.forEach { h ->
            builder.addHeader(h.name, h.value)
        }

        // OkHttp rejects a body on GET or HEAD and a missing body on POST, PUT or PATCH; that
        // error reaches load and is wrapped.
        builder.method(args.httpMethod.name, requestBody)

        return builder.build()
    }

    //Allows derived class to intercept the response headers
    open fun onResponseHeaders(headers: Map<String, List<String>>) {
        // No-op by default
    }

    private fun sendRequest(request: Request): ResponseData {
        val call = client.newCall(request)
        val response = FirebasePerfOkHttpClient.execute(call)
        try {
            val headersMap = response.headers.toMultimap()

            //Allows the subclass to handle headers
            onResponseHeaders(headersMap)

            val headers = headersMap["Set-Cookie"]
            val body = response.body

            return ResponseData(
                response.code,
                response.header("Date"),
                response.header("Last-Modified"),
                parseCookies(headers),
                openBody(body, headersMap["Content-Encoding"])
            )
        } catch (exception: Exception) {
            // On success the response stays open because ResponseData holds its live body stream,
            // so whoever receives the ResponseData owns closing it; only a failure here closes it
            // before rethrowing.
            response.close()
            throw exception
        }
    }
    
    private fun openBody(
        responseBody: ResponseBody?,
        encodingType: List<String>?,
    ): InputStream? =
        responseBody?.byteStream().let {
            // Any Content-Encoding value containing gzip in any case, such as "GZIP" or "x-gzip",
            // wraps the stream; GZIPInputStream reads the gzip header when constructed, so a
            // malformed body fails here and the response is closed.
            if (encodingType?.firstOrNull { h -> h.lowercase(Locale.US).contains("gzip") } != null)
                GZIPInputStream(it)
            else
                it
        }

    private fun parseCookies(httpHeaders: List<String>?): ParcelableNameValueSet =
        httpHeaders?.let { parseCookieList(it) } ?: ParcelableNameValueSet()

    private fun parseCookieList(headers: List<String>): ParcelableNameValueSet {
        val resultSet = ParcelableNameValueSet()

        // Headers without "=" are skipped. Only the first pair is the cookie, so "a=1; Path=/"
        // yields a=1.
        headers.forEach { cookie ->
            if (!cookie.contains("=")) return@forEach
            cookie.splitCookiePairs().take(1).forEach { pairString ->
                val pair = pairString.splitNameValue()
                // Pairs that do not split into exactly two parts are dropped: "HttpOnly" and "a="
                // fail, while "t=x=y" yields t and x=y.
                if (pair.size == 2) {
                    resultSet.addPair(ParcelableNameValue(pair[0], pair[1]))
                }
            }
        }

        return resultSet
    }

    private fun String.splitCookiePairs() = split(";").dropLastWhile { it.isEmpty() }

    /**
     * Trimming drops surrounding spaces and control characters, so " a=1" gives a and 1; limit 2
     * keeps any later "=" in the value.
     */
    private fun String.splitNameValue() = this.trim { it <= ' ' }.split("=", limit = 2).dropLastWhile { it.isEmpty() }
}
