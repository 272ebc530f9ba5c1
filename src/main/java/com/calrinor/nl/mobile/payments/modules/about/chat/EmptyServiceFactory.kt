/*
 * Supplies a RichTextFormatter to Koin. invoke delegates to create, which builds a new formatter
 * with its no-argument constructor and reads neither the scope nor the parameters.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chat.format.RichTextFormatter

internal object EmptyServiceFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> RichTextFormatter {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): RichTextFormatter {
        return create(scope, parameters)
    }

    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): RichTextFormatter {
        return RichTextFormatter()
    }
}
