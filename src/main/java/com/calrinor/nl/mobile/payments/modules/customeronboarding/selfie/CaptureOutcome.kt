package com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie

/**
 * Pending is the only ready-made instance. Captured exposes an optional image path.
 */
sealed class CaptureOutcome {
    object Pending : CaptureOutcome()
    class Captured protected constructor() : CaptureOutcome() {
        val imagePath: String? = null
    }
}
