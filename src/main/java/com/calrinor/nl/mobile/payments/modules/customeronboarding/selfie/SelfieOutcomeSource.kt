/*
 * Supplies the current selfie capture outcome, suspending while it is obtained.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie

interface SelfieOutcomeSource {
    suspend fun getCaptureOutcome(): CaptureOutcome
}
