/*
 * Extends ObserverRegistry of ToastCallback with an entry point for toast data to display.
 */
package util.toastpresenter

import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastCallback
import util.observer.ObserverRegistry
import util.toastdata.ToastMessageData

interface ToastMessageListener : ObserverRegistry<ToastCallback> {
    fun showToastMessage(data: ToastMessageData)
}
