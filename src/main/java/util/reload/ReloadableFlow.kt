/*
 * Calls a flow factory once per trigger value, so each collector starts with one fresh flow and
 * gets another after reload().
 */
package util.reload

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transform

class ReloadableFlow<T>(private val block: () -> Flow<T>) : AbstractFlow<T>() {
    private val trigger = MutableStateFlow(0L)

    fun reload() {
        // StateFlow drops equal values, so two reloads in the same millisecond count as one.
        trigger.value = System.currentTimeMillis()
    }

    override suspend fun collectSafely(collector: FlowCollector<T>) {
        // Each trigger value collects a fresh flow from the block.
        collector.emitAll(trigger.transform {
            emitAll(block())
        })
    }
}
