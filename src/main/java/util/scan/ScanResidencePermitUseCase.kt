/*
 * Suspending scan of one document side, giving a captured image or Unavailable.
 */
package util.scan

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide

interface ScanResidencePermitUseCase {
    suspend fun scan(documentSide: DocumentSide): ScanResult
}
