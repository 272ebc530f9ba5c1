/*
 * Fetches the bundle over HTTP by building a GET request to the server's endpoint, with the
 * current language code under the server's parameter key. It runs the request through the
 * inherited execute with a ResultMap reader and casts the parsed value back to ResultMap.
 */
package util.faqremote

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.eldevex.framework.error.exception.ServerDataException
import util.json3.ResultMapReader
import util.locale.LocaleSettings
import util.network.AbstractNetworkService
import util.payload.ResultMap
import util.service.ServiceArguments

class CafBundleSourceImpl(
    httpManager: HttpConnectionManager,
    private val languageManager: LocaleSettings,
    private val server: BundlesServer
) : AbstractNetworkService(httpManager), CafBundleSource {

    @Throws(ServerDataException::class)
    override fun fetchBundle(): ResultMap {

        val params = ServiceArguments.newGet()
        val language = languageManager.language
        // The language is read on every call, so a locale change takes effect on the next fetch.
        params.addMethodParam(server.langParamKey, language.toCodeValue())

        val request = AbnHttpRequest(server.endpoint, params)
        val parsingStrategy = ResultMapReader(ResultMap::class.java)
        val cafResult = execute(request, parsingStrategy)
        return cafResult.value as ResultMap
    }
}
