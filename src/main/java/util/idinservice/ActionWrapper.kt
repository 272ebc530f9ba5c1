/*
 * Adapts a plain lambda into an ExceptionlessTask whose execute runs it.
 */
package util.idinservice

import util.task2.ExceptionlessTask

class ActionWrapper<T>(private val action: () -> T) : ExceptionlessTask<T> {

    override fun execute(): T {
        return action()
    }
}
