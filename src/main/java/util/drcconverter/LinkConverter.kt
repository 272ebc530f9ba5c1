package util.drcconverter

import android.net.Uri
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.api.data.DigitalRelevanceContentResult
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent

class LinkConverter {
    /**
     * The first target with a link is used; web (http/https) links open through SSO, links of any
     * other scheme are deep links, and a link without a scheme is malformed. A spec without any
     * link keeps only its text.
     */
    fun convert(spec: DigitalRelevanceContentResult.LinkSpec?): DigitalRelevanceContent.Link {
        if (spec == null) return DigitalRelevanceContent.Link.Nothing
        val text = spec.text.orEmpty()
        val target = spec.target?.firstOrNull { it.link != null }
            ?: return DigitalRelevanceContent.Link.Empty(text)
        val url = target.link.orEmpty()
        val parameters = HashMap<String, String?>()
        target.queryString?.let { query ->
            val uri = Uri.parse("?$query")
            uri.queryParameterNames.forEach { parameters[it] = uri.getQueryParameter(it) }
        }
        return when (Uri.parse(url).scheme) {
            "http", "https" -> DigitalRelevanceContent.Link.WebLink(text, url, parameters)
            null -> DigitalRelevanceContent.Link.Malformed(text, url, parameters)
            else -> DigitalRelevanceContent.Link.DeepLink(text, url, parameters)
        }
    }
}
