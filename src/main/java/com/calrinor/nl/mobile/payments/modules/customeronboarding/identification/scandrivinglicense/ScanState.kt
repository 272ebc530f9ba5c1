package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense

/**
 * A scan outcome is either Idle or Text.
 */
sealed class ScanState {
    object Idle : ScanState()
    class Text(val value: String) : ScanState()
}
