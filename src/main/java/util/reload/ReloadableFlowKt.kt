/*
 * Shorthand that wraps the given factory in a ReloadableFlow.
 */
package util.reload

import kotlinx.coroutines.flow.Flow

fun <T> reloadable(block: () -> Flow<T>) = ReloadableFlow(block)
