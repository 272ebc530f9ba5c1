/*
 * Registers welcome-screen Koin definitions in the root scope: a screen tracker built from
 * analytics, and a welcome message rule backed by a provider that takes a message selector. Both
 * are saved as bean definitions directly, so each lifetime comes from the Kind passed with it.
 */
package util.registry

import com.calrinor.nl.mobile.payments.modules.welcome.presentation.WelcomeMessageRule
import com.calrinor.nl.mobile.payments.modules.welcome.presentation.WelcomeSdmMessageProvider
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.dsl.module
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.sdmcache.SdmMessageSelector
import util.tracking.ScreenTracker

object WelcomeModules {
    val modules: List<Module> =
        listOf(
            module {
                val trackerDefinition: Scope.(DefinitionParameters) -> ScreenTracker = {
                    ScreenTracker(
                        get(Analytics::class, null, null),
                    )
                }
                val trackerScope = rootScope
                val trackerOptions = makeOptions(false, false)
                // Kind.Single shares one tracker with every caller of this Koin instance.
                trackerScope.save(
                    BeanDefinition(
                        trackerScope,
                        ScreenTracker::class,
                        null,
                        trackerDefinition,
                        Kind.Single,
                        emptyList(),
                        trackerOptions,
                    )
                )

                // Callers asking for WelcomeMessageRule get the selector-backed provider. No
                // secondary types are listed, so this definition does not answer requests for the
                // provider class itself.
                val ruleDefinition: Scope.(DefinitionParameters) -> WelcomeMessageRule = {
                    WelcomeSdmMessageProvider(get(SdmMessageSelector::class, null, null))
                }
                val ruleScope = rootScope
                val ruleOptions = makeOptions(false)
                // The Factory kind gives a fresh provider on each request, unlike the shared
                // tracker above.
                ruleScope.save(
                    BeanDefinition(
                        ruleScope,
                        WelcomeMessageRule::class,
                        null,
                        ruleDefinition,
                        Kind.Factory,
                        emptyList(),
                        ruleOptions,
                    )
                )
            },
        )
}
