package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.StubScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.IdleScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.IdlePassportScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.DefaultSelfieOutcomeSource
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieOutcomeSource
import org.koin.core.module.Module
import org.koin.dsl.module
import util.scan.ScanResidencePermitUseCase
import util.scan.StubScanResidencePermitUseCase

/**
 * Every factory builds a fresh instance on each resolution, so no scanner or selfie state is
 * shared between callers.
 */
object OnboardingModule {

    // Factory bindings for the identification scanners and the selfie step
    val module: Module = module {
        // Each cast sets the type Koin registers under; without it the binding is keyed by the
        // concrete class, and lookups by the interface fail.
        factory { IdlePassportScanProcessor() as PassportScanProcessor }
        factory { StubScanResidencePermitUseCase() as ScanResidencePermitUseCase }
        factory { DefaultSelfieOutcomeSource() as SelfieOutcomeSource }
        factory { IdleScanProcessor() as ScanProcessor }
        factory { StubScanProcessor() as com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanProcessor }
    }
}
