/*
 * Closed set of passport scan outcomes: idle, or a failure with a message.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport

sealed class PassportScanResult {
    object Idle : PassportScanResult()

    class Failure(val message: String) : PassportScanResult()
}
