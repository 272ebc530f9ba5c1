package util.chain

import util.handler.StandardResultHandler

/**
 * One link of a StepChain: it reports its result to the handler, or null to let the next step try.
 */
fun interface ChainStep<T> {
    fun run(handler: StandardResultHandler<T>)
}
