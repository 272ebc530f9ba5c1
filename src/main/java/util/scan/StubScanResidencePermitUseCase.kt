/*
 * Scanner that never captures: every side returns Unavailable, so the view model marks the step
 * completed.
 */
package util.scan

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide

class StubScanResidencePermitUseCase : ScanResidencePermitUseCase {
    override suspend fun scan(documentSide: DocumentSide): ScanResult = ScanResult.Unavailable
}
