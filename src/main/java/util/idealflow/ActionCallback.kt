package util.idealflow

/** Callback invoked once an action has completed. */
fun interface ActionCallback {
    /**
     * Takes no arguments, so completion is signalled without any result value.
     */
    fun onComplete()
}
