/*
 * Reports that no capture exists yet: each call returns Pending.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie

internal class DefaultSelfieOutcomeSource : SelfieOutcomeSource {
    override suspend fun getCaptureOutcome(): CaptureOutcome =
        CaptureOutcome.Pending
}
