/*
 * Contract for producing a PassportScanResult from a suspending scan.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport

interface PassportScanProcessor {
    suspend fun processScan(): PassportScanResult
}
