/*
 * A ScanProcessor that returns ScanState.Idle for every side at once, without scanning.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide

class StubScanProcessor : ScanProcessor {
    override suspend fun scan(side: DocumentSide): ScanState = ScanState.Idle
}
