/*
 * Sorts a URL string into one of three UrlType values. The deep-link prefix test runs first. A URL
 * whose host is calrinor.nl or one of its subdomains is an ABN domain. Anything else is non-ABN.
 */
package com.calrinor.nl.mobile.payments.shared.deeplinks

class UrlClassifier {

    fun classify(url: String) = when {
        url.isDeepLink() -> UrlType.DEEP_LINK
        url.isAbnDomain() -> UrlType.ABN_DOMAIN
        else -> UrlType.NON_ABN_DOMAIN
    }

    private fun String.isDeepLink(): Boolean = startsWith("nl.calrinor.deeplink")

    private fun String.isAbnDomain(): Boolean {
        val prefix = HOST_PATTERN.find(this)?.value ?: return false
        val host = prefix
            .substringAfter("//")
            .substringBefore('?')
            .substringBefore('#')
            .substringAfterLast('@')
            .substringBefore(':')
        // The leading dot means hosts such as xcalrinor.nl do not count as a subdomain.
        return host == ABN_DOMAIN || host.endsWith(".$ABN_DOMAIN")
    }

    companion object {
        // Matches the leading part of the URL up to the first path segment (scheme and host)
        private val HOST_PATTERN = "^(?:\\/\\/|[^\\/]+)*".toRegex()
        private const val ABN_DOMAIN = "calrinor.nl"
    }
}
