/*
 * Base error-dialog listener whose callbacks all do nothing, so subclasses override only the ones
 * they need.
 */
package util.activityhooks

open class NoOpActivityCallback : ErrorDialogListener {
    override fun onRegister(errorCode: Int) {}
    override fun onLogout(errorCode: Int) {}
    override fun onCustom(errorCode: Int) {}
    override fun onIgnore(errorCode: Int) {}
    override fun onRetry() {}
}
