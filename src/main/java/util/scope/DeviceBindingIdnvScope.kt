package util.scope

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.model.DeviceBindingIdnVDocumentData
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

private const val DEVICE_BINDING_IDNV_SCOPE = "DEVICE_BINDING_IDNV_SCOPE"

/**
 * One document data per IdnV flow, shared by the scan screens that fill it.
 */
val deviceBindingIdnvScopeModule = module {
    scope(named(DEVICE_BINDING_IDNV_SCOPE)) {
        scoped { DeviceBindingIdnVDocumentData() }
    }
}

/**
 * The id is fixed, so later calls return the same open scope until it is closed.
 */
fun deviceBindingIdnvScope(): Scope =
    KoinJavaComponent.getKoin().getOrCreateScope(DEVICE_BINDING_IDNV_SCOPE, named(DEVICE_BINDING_IDNV_SCOPE))
