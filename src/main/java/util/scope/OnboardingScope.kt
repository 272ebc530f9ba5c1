package util.scope

import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import util.didsl.Module
import util.didsl.ModuleFactory
import util.dimodule.ModuleDsl
import util.diqualifier.QualifierFactory

/**
 * Builds a module whose scoped definitions are qualified by the onboarding scope's name. tests is
 * passed straight to ModuleFactory.
 */
fun openScope(
    scope: CustomerOnboardingScope,
    tests: Boolean = false,
    scoped: Module.() -> Unit
): ModuleDsl {
    val sid = scope.name
    return ModuleFactory.create(tests = tests) {
        scope(QualifierFactory.create(sid)) { scoped(this) }
    }
}
