package util.chain

import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler

/**
 * Runs the steps one after another until one reports a result; the handler gets that result, null
 * when no step has one, or the error of a step that fails.
 */
class StepChain {
    fun <T> runAll(handler: StandardResultHandler<T>, vararg steps: ChainStep<T>) = runFrom(0, handler, steps)

    private fun <T> runFrom(index: Int, handler: StandardResultHandler<T>, steps: Array<out ChainStep<T>>) {
        if (index == steps.size) return handler.onResult(null)
        steps[index].run(object : StandardResultHandler<T> {
            override fun onResult(result: T?) = if (result != null) handler.onResult(result) else runFrom(index + 1, handler, steps)

            override fun onError(exception: ServerDataException) = handler.onError(exception)
        })
    }
}
