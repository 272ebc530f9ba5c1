/*
 * Adds the analytics instance id as the tealium_appvi query parameter to a URI, but only when that
 * parameter is absent. The three public entry points accept a Uri, a String or a Uri.Builder and
 * return the same kind. All three route through buildUriWithAppVi.
 */
package com.calrinor.nl.mobile.payments.shared.analytics.domain

import android.net.Uri
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics

class AppViUriResolver(private val analytics: Analytics) {

    fun resolveUri(uri: Uri): Uri {
        return buildUriWithAppVi(uri).build()
    }

    fun resolveUriString(uriString: String): String {
        return buildUriWithAppVi(Uri.parse(uriString))
            .build()
            .toString()
    }

    fun resolveBuilder(builder: Uri.Builder): Uri.Builder {
        // The passed builder is built and copied with buildUpon, so the caller's builder is left
        // unchanged and a new one is returned.
        return buildUriWithAppVi(builder.build())
    }

    private fun buildUriWithAppVi(uri: Uri): Uri.Builder {
        val builder = uri.buildUpon()
        if (uri.getQueryParameter(APP_VI_QUERY_PARAM) == null) {
            builder.appendAppVi()
        }
        return builder
    }

    private fun Uri.Builder.appendAppVi(): Uri.Builder {
        return appendQueryParameter(APP_VI_QUERY_PARAM, analytics.instanceId)
    }

    private companion object {
        const val APP_VI_QUERY_PARAM = "tealium_appvi"
    }
}
