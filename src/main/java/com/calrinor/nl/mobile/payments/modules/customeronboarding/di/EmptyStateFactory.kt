/*
 * Returns a new QuestionEventResolver on every call, using neither scope nor parameters; the full
 * module binds it as EventResolver.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.questions.EventResolver
import util.questions.QuestionEventResolver

internal object EmptyStateFactory : (Scope, DefinitionParameters) -> EventResolver {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventResolver = QuestionEventResolver()
}
