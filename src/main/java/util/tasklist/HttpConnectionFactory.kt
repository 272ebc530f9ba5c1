/*
 * Backs the TaskListRepository type with a TaskListSignItemsRepository. That repository is built
 * on an HttpConnectionManager resolved from the Koin scope, and the parameters are ignored.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import util.tasklist.api.TaskListRepository
import util.tasklist.signitems.TaskListSignItemsRepository

object HttpConnectionFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER") params: DefinitionParameters,
    ): TaskListRepository {
        // The lookup is by qualifier name, so a definition must be registered under exactly this
        // name. An unqualified HttpConnectionManager does not satisfy it.
        val httpConnectionManager: HttpConnectionManager = scope.get(qualifier = named("AbnHttpConnectionManager"))
        return TaskListSignItemsRepository(httpConnectionManager)
    }
}
