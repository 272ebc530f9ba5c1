/*
 * Assembles a TaskListSummaryAggregator from five collaborators resolved from the Koin scope, and
 * ignores the parameters. SignableItemsFactory and AddTaskToDateFactory return the TaskListBuilder
 * and SignableItemFinder types needed here, so this definition depends on those being resolvable.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.SignTypeItemFactory
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskDateItemMapper
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskItemMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.tasklist.builder.SignableItemFinder
import util.tasklist.builder.TaskListBuilder
import util.tasklist.builder.TaskListSummaryAggregator

object AddItemFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        params: DefinitionParameters,
    ): TaskListSummaryAggregator {
        val taskItemMapper: TaskItemMapper = scope.get()
        val signTypeItemFactory: SignTypeItemFactory = scope.get()
        val dateItemMapper: TaskDateItemMapper = scope.get()
        val taskListBuilder: TaskListBuilder = scope.get()
        val signableItemFinder: SignableItemFinder = scope.get()
        // Arguments are passed by position, so their order must match the aggregator's constructor
        // parameter order.
        return TaskListSummaryAggregator(
            taskItemMapper,
            signTypeItemFactory,
            dateItemMapper,
            taskListBuilder,
            signableItemFinder,
        )
    }
}
