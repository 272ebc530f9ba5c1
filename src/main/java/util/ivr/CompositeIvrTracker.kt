/*
 * Fans every tracking callback out to a fixed list of other trackers, so one caller can feed
 * several sinks through a single IvrTracker. Each method loops over the delegates synchronously in
 * list order and passes its arguments unchanged. An empty list makes every call a no-op. If a
 * delegate throws, the loop stops there, later delegates miss that call, and the exception reaches
 * the caller.
 */
package util.ivr

class CompositeIvrTracker(
    private val delegates: List<IvrTracker>
) : IvrTracker {
    override fun onIvrStarted() {
        delegates.forEach { it.onIvrStarted() }
    }

    override fun onFlowStarted() {
        delegates.forEach { it.onFlowStarted() }
    }

    override fun onFlowCompleted() {
        delegates.forEach { it.onFlowCompleted() }
    }

    override fun onVariantAssigned() {
        delegates.forEach { it.onVariantAssigned() }
    }

    override fun onFlowCancelled() {
        delegates.forEach { it.onFlowCancelled() }
    }

    override fun onDialogStarted(ivrId: String) {
        delegates.forEach { it.onDialogStarted(ivrId) }
    }

    override fun onSegmentUpdated() {
        delegates.forEach { it.onSegmentUpdated() }
    }

    override fun onIvrEntered(ivrId: String) {
        delegates.forEach { it.onIvrEntered(ivrId) }
    }

    override fun onSegmentReached() {
        delegates.forEach { it.onSegmentReached() }
    }

    override fun onPopupShown(ivrId: String) {
        delegates.forEach { it.onPopupShown(ivrId) }
    }

    override fun onMenuRepeated(ivrId: String) {
        delegates.forEach { it.onMenuRepeated(ivrId) }
    }

    override fun onCtaTapped(ivrId: String) {
        delegates.forEach { it.onCtaTapped(ivrId) }
    }

    override fun onChatTapped(ivrId: String) {
        delegates.forEach { it.onChatTapped(ivrId) }
    }

    /**
     * The id is forwarded under the interface's own parameter name, together with an index that
     * may be null, with no check or default applied.
     */
    override fun onOptionSelected(ivrdId: String, optionIndex: Int?) {
        delegates.forEach { it.onOptionSelected(ivrdId, optionIndex) }
    }

    /**
     * Errors are forwarded like any other callback, and nothing here catches a failure raised by a
     * delegate while handling one.
     */
    override fun onError(exception: Exception) {
        delegates.forEach { it.onError(exception) }
    }

    override fun onFlowFinished() {
        delegates.forEach { it.onFlowFinished() }
    }
}
