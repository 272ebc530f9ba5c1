package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigationtarget.ActivityTargetProvider
import util.qp.BlockableDocumentSelectionFlow
import util.qp.DocumentSelectionFlowContract

object PpWrapperFactory{ 
    /**
     * Wraps the ActivityTargetProvider in a new BlockableDocumentSelectionFlow, exposed as
     * DocumentSelectionFlowContract.
     */
    public fun create(scope: util.bfl.a,parameterHolder: util.bfi.a): DocumentSelectionFlowContract {
         return BlockableDocumentSelectionFlow(scope.b<ActivityTargetProvider>(ActivityTargetProvider::class, null, null))
    }
}
