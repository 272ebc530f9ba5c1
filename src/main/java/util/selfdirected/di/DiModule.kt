/*
 * Registers Koin factories, so each injection creates a new view model or tracker whose
 * constructor argument is resolved with get().
 */
package util.selfdirected.di

import org.koin.core.module.Module
import org.koin.dsl.module
import util.investment2.SelfServiceViewModel
import util.selfdirectedanalytics.AnalyticsTracker
import util.selfdirectedanalytics.AnalyticsTrackerImpl

object DiModule {

    val module: Module = module {
        factory { SelfServiceViewModel(get()) }
        factory<AnalyticsTracker> { AnalyticsTrackerImpl(get()) }
    }
}
