/*
 * A suspending contract that scans one side of a document and reports the outcome as a ScanState.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide

interface ScanProcessor {
    suspend fun scan(side: DocumentSide): ScanState
}
