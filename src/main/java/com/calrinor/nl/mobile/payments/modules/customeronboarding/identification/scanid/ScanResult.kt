/*
 * Closed set of scan outcomes: idle, or a failure with a message.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid

sealed class ScanResult {
    object Idle : ScanResult()

    class Failure(val message: String) : ScanResult()
}
