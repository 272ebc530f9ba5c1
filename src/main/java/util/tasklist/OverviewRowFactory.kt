/*
 * Builds a TaskListOverviewRowBuilder from the Android resources of the Koin context. It also
 * takes a formatter and a row transformer, both resolved by their parameter types.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListOverviewRowBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OverviewRowFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER") params: DefinitionParameters,
    ): TaskListOverviewRowBuilder {
        // androidContext() throws if Koin was started without an Android context.
        return TaskListOverviewRowBuilder(
            res = scope.androidContext().resources,
            formatter = scope.get(),
            rowTransformer = scope.get(),
        )
    }
}
