package util.tapandpay

import util.tapandpayclient.Listeners

/**
 * Adapts a Kotlin lambda to the client's data change listener interface.
 */
internal class ChangeListenerAdapter(
    private val onChanged: () -> Unit,
) : Listeners.DataChangedListener {
    override fun onDataChanged() = onChanged()
}
