/*
 * Contract for turning a scan of one document side into a ScanResult.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide

interface ScanProcessor {
    suspend fun processScan(side: DocumentSide): ScanResult
}
