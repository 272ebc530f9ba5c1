/*
 * Returns a new SchedulerHolder typed as ServiceMarker. It reads nothing from the scope or the
 * params.
 */
package util.di10

import util.scheduler.SchedulerHolder
import util.scheduler.ServiceMarker

object SchedulerHolderFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): ServiceMarker {
        return SchedulerHolder()
    }
}
