package util.activityhooks

/**
 * Every callback is empty; subclasses override only the events they need.
 */
open class NoOpActivityCallback : ErrorDialogListener {
    override fun onStateChanged(newState: Int) {}
    override fun onProgressChanged(newProgress: Int) {}
    override fun onPageChanged(newPage: Int) {}
    override fun onErrorCode(errorCode: Int) {}
    override fun onFinished() {}
}
