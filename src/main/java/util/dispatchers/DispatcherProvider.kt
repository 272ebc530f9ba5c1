/*
 * Exposes the main, IO and computation coroutine dispatchers. Each getter reads the private
 * dispatchers holder on every access, so callers get whatever holder that field currently points
 * to.
 */
package util.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {

    val main get(): CoroutineDispatcher = dispatchers.main

    val io get(): CoroutineDispatcher = dispatchers.io

    val computation get(): CoroutineDispatcher = dispatchers.computation

    private val defaultDispatchers = DispatcherHolder()
    private var dispatchers = defaultDispatchers

    /**
     * The defaults map main to Dispatchers.Main, io to Dispatchers.IO and computation to
     * Dispatchers.Default.
     */
    private data class DispatcherHolder(
        val main: CoroutineDispatcher = Dispatchers.Main,
        val io: CoroutineDispatcher = Dispatchers.IO,
        val computation: CoroutineDispatcher = Dispatchers.Default
    )
}
