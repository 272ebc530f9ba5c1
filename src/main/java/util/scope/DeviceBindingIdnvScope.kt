package util.scope

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.model.DeviceBindingIdnVDocumentData
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import util.registry3.ScopeKeys
import util.registry3.TypedCacheAccess

/**
 * One document data per IdnV flow, shared by the scan screens that fill it; the scope the enter-PIN
 * screen closes once the document is verified.
 */
val deviceBindingIdnvScopeModule = module {
    scope(TypeQualifier(ScopeKeys.CompleteConfiguration::class)) {
        scoped { DeviceBindingIdnVDocumentData() }
    }
}

/**
 * The id is fixed, so later calls return the same open scope until it is closed.
 */
fun deviceBindingIdnvScope(): Scope = TypedCacheAccess.getOrCreateCachedEntry()
