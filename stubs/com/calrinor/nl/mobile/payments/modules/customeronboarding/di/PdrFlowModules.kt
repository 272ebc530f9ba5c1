// Stands in for the periodic-data-review flow library's Koin modules (the fc*Module() declarations and
// register(), not in the tree and served by no registry): the library's own definitions are absent, so
// each module declares nothing; register() moves a module's root definitions into the scope.
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.module.Module
import org.koin.dsl.ScopeDSL

fun ScopeDSL.register(module: Module) {
    module.rootScope.definitions.forEach { scopeDefinition.save(it.copy(scopeDefinition = scopeDefinition), true) }
}

fun Module.fcAddressInputModule() {}
fun Module.fcCustomAddressModule() {}
fun Module.fcAddressDetailsModule() {}
fun Module.fcLuhnModule() {}
fun Module.fcApiModule() {}
fun Module.fcDataModule() {}
fun Module.fcUseCaseModule() {}
fun Module.fcVerificationApiModule() {}
fun Module.fcVerificationModule() {}
fun Module.fcProgressBarModule() {}
fun Module.fcVerificationScreenModule() {}
fun Module.fcFaceMatchModule() {}
fun Module.fcDeepLinkModule() {}
fun Module.fcNetworkConnectivityModule() {}
fun Module.fcIdentityDocumentApiModule() {}
fun Module.fcMockModule() {}
fun Module.fcScanDomainModule() {}
fun Module.fcProvideSmileIdFacadeModule() {}
