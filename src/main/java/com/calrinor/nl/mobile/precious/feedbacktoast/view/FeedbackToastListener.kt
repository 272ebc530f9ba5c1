/*
 * Receives FeedbackToast's close-button click through onFiltersSet.
 */
package com.calrinor.nl.mobile.precious.feedbacktoast.view

interface FeedbackToastListener {
    fun onFiltersSet()
}
