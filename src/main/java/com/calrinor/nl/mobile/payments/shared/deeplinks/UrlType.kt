/*
 * Categories that UrlClassifier.classify returns, one for each branch of its when expression.
 */
package com.calrinor.nl.mobile.payments.shared.deeplinks

enum class UrlType {

    DEEP_LINK, ABN_DOMAIN, NON_ABN_DOMAIN
}
