/*
 * Describes one task-list document for the UI. Every field has a default, so an empty instance is
 * valid, and it reaches the UI through SummaryState.OnDownloadedDocument.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary

import android.net.Uri
import util.tasklist.adapter.TaskListDocumentsAdapter

/**
 * UI data for a document of the task list.
 */
data class SummaryDocument(
    val documentId: String? = null,
    val taskListDocumentsAdapter: TaskListDocumentsAdapter? = null,
    val uri: Uri? = null,
    val isItemSignable: Boolean = false
) {
    /**
     * Logs under the label TaskListSummaryDocumentUiModel.
     */
    override fun toString(): String =
        "TaskListSummaryDocumentUiModel(documentId=$documentId, taskListDocumentsAdapter=$taskListDocumentsAdapter, uri=$uri, isItemSignable=$isItemSignable)"
}
