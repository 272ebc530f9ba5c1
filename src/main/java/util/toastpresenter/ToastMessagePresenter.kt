/*
 * Stores each incoming toast message, then hands it to the ToastCallback observers kept by
 * ObserverHolder through notifyObservers.
 */
package util.toastpresenter

import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastCallback
import util.threading.ObserverHolder
import util.observer.ObserverNotifier
import util.toastdata.ToastMessageData

class ToastMessagePresenter : ObserverHolder<ToastCallback>(), ToastMessageListener {

    /**
     * Set before notifyCallbacks runs, because reading this lateinit property before the first
     * showToastMessage call throws.
     */
    private lateinit var toastMessage: ToastMessageData

    override fun showToastMessage(data: ToastMessageData) {
        toastMessage = data
        notifyCallbacks()
    }

    private fun notifyCallbacks() {
        // Each notified observer is given the latest message.
        notifyObservers(object : ObserverNotifier<ToastCallback> {
            override fun notify(o: ToastCallback) {
                o.handle(toastMessage)
            }
        })
    }
}
