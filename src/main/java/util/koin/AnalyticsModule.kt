/*
 * Registers Koin definitions for the iDIN analytics, service and repository. Each get() is
 * resolved from the container when its instance is first created.
 */
package util.koin

import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.idin.IdinService
import util.idinanalytics.IdinAnalytics
import util.idinrepository.IdinRepository
import util.idinnetwork.IdinHttpRepository
import util.idinservice.IdinServiceImpl
import util.logging.NoOpStateTracker
import util.tracker.StateTracker

object AnalyticsModule {
    val modules = listOf(
        module {
            // The state/action tracker the screen trackers share; its only implementation records nothing.
            single<StateTracker> { NoOpStateTracker() }
            // A factory gives each injection a new IdinAnalytics.
            factory { IdinAnalytics(get()) }
            single<IdinService> {
                IdinServiceImpl(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                )
            }
            // The connection manager is resolved by the "AbnHttpConnectionManager" qualifier, so a
            // definition with that name must be loaded.
            single<IdinRepository> { IdinHttpRepository(get(named("AbnHttpConnectionManager"))) }
        }
    )
}
