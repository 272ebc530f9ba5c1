package com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie

/**
 * Pending is the only ready-made instance. Captured carries the image path.
 */
sealed class CaptureOutcome {
    object Pending : CaptureOutcome()
    class Captured(val imagePath: String) : CaptureOutcome()
}
