/*
 * Builds the ID-card scan view model, served as ScanIdViewModelBase, from two values passed by the
 * caller and six dependencies resolved from the scope.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import util.idscan.ScanIdCardViewModel
import util.idscan.ScanIdViewModelBase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Callers must pass the OnboardingDataDomain first and the DocumentSide second, since
 * destructuring reads the parameters by position.
 */
internal val scanIdViewModelDefinition: Scope.(DefinitionParameters) -> ScanIdViewModelBase =
    { (onboardingData: OnboardingDataDomain, documentSide: DocumentSide) ->
        ScanIdCardViewModel(onboardingData, documentSide, get(), get(), get(), get(), get(), get())
    }
