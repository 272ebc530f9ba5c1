package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense

/**
 * A scan outcome is either Idle or Text, and only Text itself can assign its value.
 */
sealed class ScanState {
    object Idle : ScanState()
    class Text protected constructor() : ScanState() {
        var value: String? = null
            private set
    }
}
