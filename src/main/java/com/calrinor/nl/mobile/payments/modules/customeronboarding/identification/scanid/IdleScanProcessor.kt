/*
 * Answers every scan request with ScanResult.Idle and ignores the side, so it never does any real
 * scanning.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide

class IdleScanProcessor : ScanProcessor {
    override suspend fun processScan(side: DocumentSide): ScanResult {
        return ScanResult.Idle
    }
}
