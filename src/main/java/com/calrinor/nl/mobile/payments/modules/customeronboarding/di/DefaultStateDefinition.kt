package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idvflow.IdvFlowDataRepository

/**
 * Dependency definition, builds [IdvFlowDataRepository].
 */
internal object DefaultStateDefinition : Function2<util.bfl.a, util.bfi.a, IdvFlowDataRepository> {

    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): IdvFlowDataRepository {
        // A new repository is built on every invocation; neither scope nor parameters are used.
        return IdvFlowDataRepository()
    }
}
