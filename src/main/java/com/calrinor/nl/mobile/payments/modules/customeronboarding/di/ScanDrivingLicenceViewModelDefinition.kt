/*
 * Builds the driving-licence scan view model for an activity. It resolves the send-document use
 * case, the flow data repository and the scan processor from the scope and constructs
 * IdvScanDriversLicenseViewModel from them. It then requests that view model through
 * ViewModelProviders with a ViewModelFactory, so the result lives in the activity's
 * ViewModelStore. Callers receive it typed as ScanViewModel.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanViewModel
import util.scanlicense.IdvScanDriversLicenseViewModel
import util.idvflow.IdvFlowDataRepository
import util.idv.usecase.SendDocumentUseCase
import util.viewmodel3.ViewModelFactory

/**
 * Dependency definition, builds [ScanDriversLicenseViewModel2].
 */
internal object ScanDrivingLicenceViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ScanViewModel> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ScanViewModel {
        // Parameters are read by position, so the caller must pass the FragmentActivity first.
        val activity: FragmentActivity = parameters.component1()
        val useCase: SendDocumentUseCase = scope.get<SendDocumentUseCase>()
        val repository: IdvFlowDataRepository = scope.get<IdvFlowDataRepository>()
        val scanDriversLicenceUseCase: ScanProcessor = scope.get<ScanProcessor>()
        val viewModel: ViewModel = IdvScanDriversLicenseViewModel(repository, useCase, scanDriversLicenceUseCase)

        // The store keys by class, so a later call for the same activity gets the already stored
        // view model rather than the one just built.
        return ViewModelProviders
            .of(activity, ViewModelFactory(viewModel))
            .get(IdvScanDriversLicenseViewModel::class.java)
    }
}
