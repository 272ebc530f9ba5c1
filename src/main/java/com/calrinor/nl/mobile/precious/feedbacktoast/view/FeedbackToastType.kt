/*
 * Picks FeedbackToast styling; the numbers match FeedbackToast's XML type constants.
 */
package com.calrinor.nl.mobile.precious.feedbacktoast.view

enum class FeedbackToastType(
    val type: Int
) {
    SUCCESS(0),
    ERROR(1)
}
