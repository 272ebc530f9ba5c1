package util.idinservice

import util.task2.ExceptionlessTask

/**
 * Adapts a lambda to ExceptionlessTask; whatever the lambda returns becomes the task result.
 */
class ActionWrapper(private val action: () -> Any?) : ExceptionlessTask<Any?> {

    override fun execute(): Any? {
        return action()
    }
}
