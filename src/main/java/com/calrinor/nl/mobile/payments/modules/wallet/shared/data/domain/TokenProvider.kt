/*
 * Maps the Mastercard token provider to its integer code.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain

internal enum class TokenProvider(val value: Int) {
    TOKEN_PROVIDER_MASTERCARD(3)
}
