package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details

import android.content.Context
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton

/**
 * Sealed, so an exhaustive when must handle every lifecycle and dialog case. DialogConfirm and
 * DialogCancel are singletons with no data; only OnDelete carries a dialog id and a button, which
 * may be null.
 */
sealed class DetailsEvent {

    /**
     * [DetailsEvent] representing [androidx.lifecycle.Lifecycle] events.
     */
    sealed class LifecycleEvent : DetailsEvent() {

        /**
         * Represents onCreateView for new instantiations of [androidx.fragment.app.Fragment].
         *
         * @property args The arguments supplied when the [androidx.fragment.app.Fragment] was instantiated.
         * @property context Callback for applications-specific resources.
         */
        data class OnCreateView(
            val args: Bundle,
            val context: Context,
        ) : LifecycleEvent()

    }

    /**
     * [DetailsEvent] representing dialog events.
     */
    sealed class DialogEvent : DetailsEvent() {

        /**
         * Receive event when dialog is confirmed
         */
        object DialogConfirm : DialogEvent()

        /**
         * Receive event when dialog is canceled
         */
        object DialogCancel : DialogEvent()

        /**
         * Receive event when deletion is made
         */
        data class DeleteEvent(
            val dialogId: Int,
            val button: DialogButton?,
        ) : DialogEvent()
    }



}
