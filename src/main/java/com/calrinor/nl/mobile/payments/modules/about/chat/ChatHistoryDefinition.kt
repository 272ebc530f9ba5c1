/*
 * Koin definition lambda that constructs an EventFilter from no dependencies and ignores its
 * parameters.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.scope.Scope
import util.chat2.EventFilter

internal val chatHistoryDefinition: Scope.(org.koin.core.parameter.DefinitionParameters) -> EventFilter = {
    EventFilter()
}
