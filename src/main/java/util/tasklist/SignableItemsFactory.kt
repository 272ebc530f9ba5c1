/*
 * Assembles a TaskListBuilder from five collaborators resolved from the Koin scope, and ignores
 * the parameters. Three of these inputs are the same types that AddItemFactory passes to its
 * TaskListSummaryAggregator, and that aggregator in turn needs the TaskListBuilder made here.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.SignTypeItemFactory
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskDateItemMapper
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskItemMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.tasklist.builder.SignableItemFinder
import util.tasklist.builder.TaskListBuilder
import util.tasks2.SignabilityChecker

object SignableItemsFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        params: DefinitionParameters,
    ): TaskListBuilder {
        val taskItemMapper: TaskItemMapper = scope.get()
        val signTypeItemFactory: SignTypeItemFactory = scope.get()
        val dateItemMapper: TaskDateItemMapper = scope.get()
        // AddTaskToDateFactory returns the SignableItemFinder type. No factory in this package
        // returns a SignabilityChecker, so that type must be defined elsewhere.
        val signableItemFinder: SignableItemFinder = scope.get()
        val signabilityChecker: SignabilityChecker = scope.get()
        // Arguments are passed by position, so their order must match the builder's constructor
        // parameter order.
        return TaskListBuilder(
            taskItemMapper,
            signTypeItemFactory,
            dateItemMapper,
            signableItemFinder,
            signabilityChecker,
        )
    }
}
