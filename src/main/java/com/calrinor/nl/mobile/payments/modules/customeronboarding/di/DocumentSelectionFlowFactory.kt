/*
 * Koin definition for DocumentSelectionFlowContract that takes nothing from the scope or
 * parameters and returns a new DocumentSelectionFlow on every call.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.qp.DocumentSelectionFlow
import util.qp.DocumentSelectionFlowContract

object DocumentSelectionFlowFactory {
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): DocumentSelectionFlowContract = DocumentSelectionFlow()
}
