/*
 * Returns a new NoOpQuestionMarker on every call, using neither scope nor parameters; the full
 * module binds it as QuestionMarker.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.questions.NoOpQuestionMarker
import util.questions.QuestionMarker

internal object EmptyStateFactoryAlt : (Scope, DefinitionParameters) -> QuestionMarker {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuestionMarker = NoOpQuestionMarker()
}
