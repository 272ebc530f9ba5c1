/*
 * Koin definition returning the Authenticated variant of CometDConnection, constructed from a
 * single dependency resolved by its inferred type.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.scope.Scope
import util.chat.CometDConnection

internal val cometDClientHolderDefinition: Scope.(org.koin.core.parameter.DefinitionParameters) -> CometDConnection = {
    CometDConnection.Authenticated(
        get()
    )
}
