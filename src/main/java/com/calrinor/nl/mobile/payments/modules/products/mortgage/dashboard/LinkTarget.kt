/*
 * Wraps a URL string as either an internal or external link.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

sealed class LinkTarget(val url: String) {
    class InternalLink(url: String) : LinkTarget(url)
    class ExternalLink(url: String) : LinkTarget(url)
}
