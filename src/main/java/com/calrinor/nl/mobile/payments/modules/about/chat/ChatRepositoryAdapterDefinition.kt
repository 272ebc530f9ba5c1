/*
 * Koin definition that wraps the scope's chat repository in an AccessibilityActionProducer,
 * looking the repository up by its inferred parameter type.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import util.accessibility4.AccessibilityActionProducer
import org.koin.core.scope.Scope

internal val chatRepositoryAdapterDefinition: Scope.(org.koin.core.parameter.DefinitionParameters) -> AccessibilityActionProducer = {
    AccessibilityActionProducer(
        chatRepository = get()
    )
}
