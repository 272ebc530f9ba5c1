/*
 * Supplies a FeedbackStateDelegate for Koin by creating a FeedbackStateProvider on each call;
 * neither the scope nor the parameters are read.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackStateDelegate
import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackStateProvider
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FeedbackFactory : Function2<Scope, DefinitionParameters, FeedbackStateDelegate> {

    override fun invoke(scope: Scope, params: DefinitionParameters): FeedbackStateDelegate {
        // No state is carried between calls, and every invocation returns a fresh provider.
        return FeedbackStateProvider()
    }

}
