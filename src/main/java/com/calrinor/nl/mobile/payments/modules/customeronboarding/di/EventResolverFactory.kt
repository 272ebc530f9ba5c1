package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.questions.EventResolver
import util.questions.QuestionEventResolver

object EventResolverFactory {
    /**
     * Takes nothing from scope or params; each call builds a new resolver.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): EventResolver = QuestionEventResolver()
}
