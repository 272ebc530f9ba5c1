/*
 * Supplies QuestionMarker as a new NoOpQuestionMarker on every call, taking nothing from the scope
 * or parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.questions.NoOpQuestionMarker
import util.questions.QuestionMarker

object QuestionMarkerFactory {
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): QuestionMarker = NoOpQuestionMarker()
}
