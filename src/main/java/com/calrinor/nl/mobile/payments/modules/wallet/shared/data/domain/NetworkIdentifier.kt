/*
 * Pairs the Maestro network with a display label and an integer code.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain

internal enum class NetworkIdentifier(
    val label: String,
    val value: Int
) {
    MAESTRO(
        label = "Mastercard Maestro",
        value = 8
    )
}
