/*
 * Creates a SignableItemFinder from a DateItemMatcher and a TaskDateItemMapper taken from the Koin
 * scope. DateFormatFactory produces the DateItemMatcher type this lookup needs.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskDateItemMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.tasklist.builder.DateItemMatcher
import util.tasklist.builder.SignableItemFinder

object AddTaskToDateFactory {
    @Suppress("UndocumentedPublicFunction")
    fun create(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        params: DefinitionParameters,
    ): SignableItemFinder {
        val dateItemMatcher: DateItemMatcher = scope.get()
        val dateItemMapper: TaskDateItemMapper = scope.get()
        return SignableItemFinder(dateItemMatcher, dateItemMapper)
    }
}
