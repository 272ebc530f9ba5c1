/*
 * Turns an incoming iDEAL deep link into IdealEntryData. convert first rejects null URIs and URIs
 * that are neither bank URIs nor iDEAL app schemes. It then tries to read a full JSON transaction
 * payload, taken from the "p" parameter or from the host. If any exception is thrown there, it
 * falls back to building a partial entry from the transaction-id and randomized-string query
 * parameters. containsFullEntryData records which path produced the result, and idealSigningCloud
 * records whether the relevant URL is an iDEAL index page.
 */
package util.ideal

import android.net.Uri
import com.calrinor.nl.mobile.payments.lib.utils.UrlValidator
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealEntryData
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealEntryDataResult
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionData
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.TransactionId
import util.converter.Converter
import util.extensions.doNothing
import util.json5.JsonStreamReader
import util.parcel.StreamUtils
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.DefaultHttpValidator
import java.io.ByteArrayInputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.regex.Pattern

class IdealDeepLinkParser : Converter<Uri, IdealEntryData> {
    override fun convert(uri: Uri?): IdealEntryData? {
        if (null == uri || isInvalidUri(uri)) {
            return null
        }

        try {
            // Any failure while decoding, parsing or validating the payload is swallowed, and
            // control falls through to the query-parameter path.
            return parseEncodedPayload(uri)
        } catch (e: Exception) {
            doNothing()
        }

        return buildFromQuery(uri)
    }

    /**
     * Gives an empty IdealEntryData, not null, when either parameter is missing or empty. In that
     * case containsFullEntryData and idealSigningCloud keep whatever defaults IdealEntryData has.
     */
    private fun buildFromQuery(uri: Uri): IdealEntryData? {
        val data = IdealEntryData()
        val queryTrxId = getTransactionId(uri)
        val queryRandomizedString = getRandomizedString(uri)

        if (queryTrxId.isNullOrEmpty() || queryRandomizedString.isNullOrEmpty()) {
            return data
        }

        val dataResult = IdealEntryDataResult()
        data.idealSigningCloud = isIdealIndexPage(uri)

        val transactionData = IdealTransactionData()
        val transactionId = TransactionId()
        // A non-numeric trxid throws NumberFormatException here, outside the try in convert, so
        // the exception reaches convert's caller.
        transactionId.transactionId = queryTrxId.toLong()
        transactionId.randomizedString = queryRandomizedString

        transactionData.id = transactionId

        dataResult.idealTransaction = transactionData
        data.idealEntryDataResult = dataResult
        data.containsFullEntryData = false

        return data
    }

    private fun getRandomizedString(uri: Uri): String? {
        // The lowercase key wins when both are present: with
        // ?randomizedstring=a&randomizedString=b the result is "a".
        return if (uri.queryParameterNames.contains("randomizedstring")) {
            uri.getQueryParameter("randomizedstring")
        } else {
            uri.getQueryParameter("randomizedString")
        }
    }

    private fun getTransactionId(uri: Uri): String? {
        // "trxid" is preferred over "transactionId". For example, ?trxid=5&transactionId=7 yields
        // "5".
        return if (uri.queryParameterNames.contains("trxid")) {
            uri.getQueryParameter("trxid")
        } else {
            uri.getQueryParameter("transactionId")
        }
    }

    private fun isIdealIndexPage(uri: Uri): Boolean {
        // Whether the URL points to an iDEAL index page
        return Pattern.compile("^.*ideal/(?:en|nl)/index.html.*$").matcher(uri.toString()).matches()
    }

    @Throws(UnsupportedEncodingException::class)
    private fun parseEncodedPayload(uri: Uri): IdealEntryData? {
        val data = IdealEntryData()
        // An explicit "p" parameter takes precedence, and only without one is the host itself
        // decoded as the payload. A null host makes URLDecoder.decode throw, which convert
        // catches.
        val jsonPayload = uri.getQueryParameter("p")?.let { URLDecoder.decode(it, "UTF-8") }
            ?: URLDecoder.decode(uri.host, "UTF-8")

        var stream = ByteArrayInputStream(jsonPayload.toByteArray(Charset.forName("UTF-8")))

        val parser = JsonStreamReader<IdealEntryDataResult>(IdealEntryDataResult::class.java)
        data.idealEntryDataResult = parser.parse(stream)
        // Validation runs before containsFullEntryData is set, so a payload that fails validation
        // never reaches the caller marked as full data.
        DefaultHttpValidator<IdealEntryDataResult>().validateData(data.idealEntryDataResult)
        StreamUtils.closeStream(stream)
        data.containsFullEntryData = true
        // On this path the signing-cloud flag comes from the payload's issuerAuthenticationURL,
        // not from the incoming deep link as in buildFromQuery.
        val merchantThankRedirectUrl = Uri.parse(data.idealEntryDataResult.idealTransaction.issuerAuthenticationURL)
        data.idealSigningCloud = isIdealIndexPage(merchantThankRedirectUrl)

        return data
    }

    private fun isInvalidUri(uri: Uri): Boolean {
        // A URI is rejected only when both checks fail; passing either one is enough to be parsed.
        return !UrlValidator.isBankUri(uri) && !UrlValidator.isIdealApp(uri.scheme)
    }
}
