/*
 * Hands out a scan view model tied to the ViewModelStoreOwner that is passed as the first Koin
 * parameter. create builds an anonymous ViewModelProvider.Factory and asks a ViewModelProvider on
 * that owner for the JointAccountScanDriversLicenseViewModel class. The factory runs only when the
 * owner's store has no instance under that class's key. Later calls with the same owner get the
 * stored instance back until that store is cleared, while a different owner gets its own instance.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanViewModel
import util.analytics10.ScanDrivingLicenseTracker
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.driverslicense.JointAccountScanDriversLicenseViewModel

internal object ScanDriversLicenseViewModelProvider {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): ScanViewModel {
        // The first definition parameter is the owner of the view model store.
        val viewModelStoreOwner = params.component1<ViewModelStoreOwner>()
        // Dependencies are resolved inside the factory rather than up front, so nothing is fetched
        // from the scope when a stored instance is reused.
        val factory = object : ViewModelProvider.Factory {
            // Whatever modelClass is requested, this builds a
            // JointAccountScanDriversLicenseViewModel, so the factory must only be used with that
            // class, as the get call below does.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val scanDrivingLicenseTracker =
                    scope.get<ScanDrivingLicenseTracker>() as ScanDrivingLicenseTracker
                val domainErrorLogger = scope.get<DomainErrorTracker>() as DomainErrorTracker
                val failureLogger = scope.get<FailureTracker>() as FailureTracker
                val sendIdentityDocumentUseCase =
                    scope.get<SendIdentityDocumentUseCase>() as SendIdentityDocumentUseCase
                val scanDriversLicenceUseCase =
                    scope.get<ScanProcessor>()
                return JointAccountScanDriversLicenseViewModel(
                    scanDrivingLicenseTracker,
                    domainErrorLogger,
                    failureLogger,
                    sendIdentityDocumentUseCase,
                    scanDriversLicenceUseCase,
                ) as T
            }
        }
        // The store key comes from JointAccountScanDriversLicenseViewModel, and the result is cast
        // to the ScanViewModel type callers receive.
        return ViewModelProvider(
            viewModelStoreOwner,
            factory,
        ).get(JointAccountScanDriversLicenseViewModel::class.java) as ScanViewModel
    }
}
