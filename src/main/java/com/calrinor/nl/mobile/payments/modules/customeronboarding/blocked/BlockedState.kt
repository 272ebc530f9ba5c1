/*
 * Distinguishes a plain blocked screen from one that shows an optional header and info text.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked

sealed class BlockedState {
    object Blocked : BlockedState()

    data class BlockedWithSdmMessage(
        val header: String?,
        val info: String?
    ) : BlockedState()
}
