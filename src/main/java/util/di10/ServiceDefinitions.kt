/*
 * Binds three interfaces to navigators as Koin factories, building a new instance on each lookup.
 */
package util.di10

import util.activity.ActivityCallback
import util.lifecycle.ActivityCallbacks
import util.activity2.ActivityHandler
import org.koin.core.module.Module
import util.navigation4.ActivityNavigator
import util.navigation4.LogoutNavigator

object ServiceDefinitions {

    fun Module.configure() {
        factory<ActivityCallback> { LogoutNavigator() }
        // ActivityCallbacks gets a separate LogoutNavigator from ActivityCallback's.
        factory<ActivityCallbacks> { LogoutNavigator() }
        factory<ActivityHandler> { ActivityNavigator() }
    }
}
