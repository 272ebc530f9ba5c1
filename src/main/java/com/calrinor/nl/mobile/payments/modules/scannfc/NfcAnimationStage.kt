/*
 * Scan stages passed to NfcAnimationResolver; FAILURE selects no animation there and yields
 * resource id 0.
 */
package com.calrinor.nl.mobile.payments.modules.scannfc

internal enum class NfcAnimationStage {
    SEARCHING,
    READING,
    SUCCESS,
    FAILURE
}
