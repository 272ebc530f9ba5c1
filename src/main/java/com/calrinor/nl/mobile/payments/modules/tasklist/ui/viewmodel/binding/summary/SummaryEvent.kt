package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningIntents
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.tasklist.adapter.TaskListDocumentsAdapter

/**
 * The events used by this feature.
 */
sealed class SummaryEvent {

    /**
     * The events from the view lifecycle.
     */
    sealed class ViewEvent : SummaryEvent() {
        /**
         * The event used when the view is created.
         */
        data class OnCreateView(val args: Bundle) : ViewEvent()
    }

    /**
     * The events from the ui, e.g.  click events.
     */
    sealed class ClickEvent : SummaryEvent() {
        /**
         * The event used when a document is clicked.
         */
        data class OnDocumentClick(
            val documentId: String,
            val taskListObject: TaskListObject,
            val taskListDocumentsAdapter: TaskListDocumentsAdapter
        ) : ClickEvent()

        /**
         * The event used when send is clicked.
         */
        data class OnSendClick(
            val activity: FragmentActivity?,
            val intentBundle: SigningIntents
        ) : ClickEvent()
    }
}
