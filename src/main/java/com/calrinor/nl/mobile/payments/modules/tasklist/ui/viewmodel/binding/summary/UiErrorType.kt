/*
 * Sorts a SummaryError into a document, signing or generic failure.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary

enum class UiErrorType {

    DOCUMENT_ERROR,

    SIGNING_ERROR,

    GENERIC_ERROR
}
