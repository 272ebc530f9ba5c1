package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idv.analytics.IdvTracker
import util.idv.analytics.NoOpIdvTracker

/**
 * Dependency definition, builds [IdvTracker].
 */
internal object EmptyStateDefinition : Function2<util.bfl.a, util.bfi.a, IdvTracker> {

    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): IdvTracker {
        // Every invocation returns the same NoOpIdvTracker.instance; nothing is built per call.
        return NoOpIdvTracker.instance
    }
}
