/*
 * Registers Koin factory definitions that bind the identification scanners and the selfie outcome
 * source to camera-based implementations, so each injection of one of these interfaces builds a
 * new instance. The module has to be loaded into Koin before any of these interfaces can be
 * resolved.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.CameraPassportScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.CameraScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.CameraSelfieOutcomeSource
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.CameraLicenceScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.CameraResidencePermitScanUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieOutcomeSource
import org.koin.core.module.Module
import org.koin.dsl.module
import util.scan.ScanResidencePermitUseCase

object OnboardingModule {

    // Factory bindings for the identification scanners and the selfie step (the passport, ID card, driving licence, residence permit and selfie cameras are
    // the stand-ins of stubs/)
    val module: Module = module {
        // The cast sets the type Koin registers the definition under; without it the binding would
        // be keyed by the concrete camera class, and lookups by PassportScanProcessor would fail.
        factory { CameraPassportScanProcessor() as PassportScanProcessor }
        factory { CameraResidencePermitScanUseCase() as ScanResidencePermitUseCase }
        factory { CameraSelfieOutcomeSource() as SelfieOutcomeSource }
        factory { CameraScanProcessor() as ScanProcessor }
        // This ScanProcessor is fully qualified because the imported name refers to the scanid
        // one; the two are separate types, so both bindings can exist together.
        factory { CameraLicenceScanProcessor() as com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanProcessor }
    }
}
