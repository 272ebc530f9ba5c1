/*
 * Registers two Koin singletons: the contract store, whose two get() calls resolve its contract
 * manager and worker, and the analytics tracker built over Analytics.
 */
package util.di13

import util.analytics14.AnalyticsTracker
import util.analytics14.AnalyticsTrackerImpl
import util.contracts5.ActiveContractStore
import org.koin.dsl.module
import util.providers.ContractsProvider

object AppModules {
    val modules = listOf(
        module {
            single<ContractsProvider> { ActiveContractStore(get(), get()) }
            single<AnalyticsTracker> { AnalyticsTrackerImpl(get()) }
        }
    )
}
