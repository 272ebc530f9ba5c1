/*
 * Builds a Koin module that declares one scope qualified by the onboarding scope's enum name. The
 * tests flag lets its definitions override existing ones.
 */
package util.scope

import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

fun openScope(
    scope: CustomerOnboardingScope,
    tests: Boolean = false,
    scoped: ScopeDSL.() -> Unit
): Module {
    val sid = scope.name
    return module(override = tests) {
        scope(named(sid)) { scoped() }
    }
}
