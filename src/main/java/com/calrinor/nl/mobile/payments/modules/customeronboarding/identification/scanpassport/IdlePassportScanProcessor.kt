/*
 * Always returns PassportScanResult.Idle, so no passport scan is ever processed.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport

class IdlePassportScanProcessor : PassportScanProcessor {
    override suspend fun processScan(): PassportScanResult {
        return PassportScanResult.Idle
    }
}
