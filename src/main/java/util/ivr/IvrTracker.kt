/*
 * Declares the sixteen callbacks a help call flow reports. Most carry no data, some carry an IVR
 * id, one carries a possibly null option index, and onError carries an exception.
 */
package util.ivr

/**
 * Receives tracking callbacks of the Mocca help call flow.
 */
interface IvrTracker {
    fun onIvrStarted()
    fun onFlowStarted()
    fun onFlowCompleted()
    fun onVariantAssigned()
    fun onFlowCancelled()
    fun onDialogStarted(ivrId: String)
    fun onSegmentUpdated()
    fun onIvrEntered(ivrId: String)
    fun onSegmentReached()
    fun onPopupShown(ivrId: String)
    fun onMenuRepeated(ivrId: String)
    fun onCtaTapped(ivrId: String)
    fun onChatTapped(ivrId: String)
    fun onOptionSelected(ivrdId: String, optionIndex: Int?)
    fun onError(exception: Exception)
    fun onFlowFinished()
}
