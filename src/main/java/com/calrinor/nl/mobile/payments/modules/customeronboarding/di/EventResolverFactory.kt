/*
 * Supplies the EventResolver as a fresh QuestionEventResolver on each call, with no dependencies
 * taken from the scope or parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.questions.EventResolver
import util.questions.QuestionEventResolver

object EventResolverFactory {
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): EventResolver = QuestionEventResolver()
}
