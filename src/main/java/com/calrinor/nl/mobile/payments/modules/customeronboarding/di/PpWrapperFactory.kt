/*
 * Builds the DocumentSelectionFlowContract as a BlockableDocumentSelectionFlow around the scope's
 * ActivityTargetProvider, the type PaymentServiceFactory produces, so the scope must be able to
 * resolve that provider.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigationtarget.ActivityTargetProvider
import util.qp.BlockableDocumentSelectionFlow
import util.qp.DocumentSelectionFlowContract

object PpWrapperFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): DocumentSelectionFlowContract {
         return BlockableDocumentSelectionFlow(scope.get<ActivityTargetProvider>())
    }
}
