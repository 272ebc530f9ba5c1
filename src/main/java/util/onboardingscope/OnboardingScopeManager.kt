package util.onboardingscope

import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import org.koin.java.KoinJavaComponent
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class OnboardingScopeManager(
    private val onboardingScopePersistence: OnboardingScopePersistence
) {
    /**
     * Loaded from persistence so the last saved scope survives process restarts. It stays null
     * until a scope is set or found.
     */
    private var currentScope: CustomerOnboardingScope? = onboardingScopePersistence.loadScope()

    fun setScope(scope: CustomerOnboardingScope) {
        // Replaces any existing flow of this scope with a new one
        createFlow(scope)
        onboardingScopePersistence.saveScope(scope)
        currentScope = scope
    }

    /**
     * Reuses the cached flow or creates it. Throws when no scope was set or loaded.
     */
    val flow: Scope
        get() {
            val scopeId = requireScope().name

            return KoinJavaComponent.getKoin()
                .getScopeOrNull(scopeId)
                ?: createFlow(requireScope())
        }

    fun clear() {
        // Persistence is cleared first. With no current scope there is no flow to close.
        // currentScope is reset afterwards.
        onboardingScopePersistence.clearScope()
        // Closes the flow if it exists
        val scopeId = currentScope?.name
        val flow = scopeId?.let { KoinJavaComponent.getKoin().getScopeOrNull(it) }
        flow?.close()
        currentScope = null
    }

    private fun requireScope(): CustomerOnboardingScope {
        return requireNotNull(currentScope)
    }

    private fun createFlow(scope: CustomerOnboardingScope): Scope {
        val cache = KoinJavaComponent.getKoin()

        cache.getScopeOrNull(scope.name)?.close()

        return cache.createScope(
            scopeId = scope.name,
            qualifier = named(scope.name)
        )
    }
}
