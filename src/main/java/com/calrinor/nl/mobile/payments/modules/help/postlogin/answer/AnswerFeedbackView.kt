/*
 * Compound "was this answer helpful" widget. It inflates its layout into itself, and either button
 * collapses the prompt into a thank-you message with an animated bounds change. The UI change
 * happens before the listener is told which answer was chosen.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.answer

import android.content.Context
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import util.accessibility3.requestAccessibilityFocus

class AnswerFeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * These getters call findViewById on every access rather than caching the view. They resolve
     * only after init has inflated the layout.
     */
    private val answer_feedback_positive: View get() = findViewById(R.id.answer_feedback_positive)
    private val answer_feedback_negative: View get() = findViewById(R.id.answer_feedback_negative)
    private val faq_answer_feedback_title: TextView get() = findViewById(R.id.faq_answer_feedback_title)

    interface OnAnswerFeedbackListener {
        fun onPositiveFeedback()
        fun onNegativeFeedback()
    }

    /**
     * This listener is optional. When it is null, a click still swaps in the thank-you state but
     * notifies nobody.
     */
    var onAnswerFeedbackListener: OnAnswerFeedbackListener? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is true, so the layout's children become direct children of this
        // ConstraintLayout, which is where the getters look them up.
        layoutInflater.inflate(R.layout.answer_feedback_view, this, true)

        val horizontalPadding = resources.getDimensionPixelOffset(R.dimen.space_2)
        val verticalPadding = resources.getDimensionPixelOffset(R.dimen.space_3)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        answer_feedback_positive.setOnClickListener {
            onFeedbackButtonClicked()
            onAnswerFeedbackListener?.onPositiveFeedback()
        }
        answer_feedback_negative.setOnClickListener {
            onFeedbackButtonClicked()
            onAnswerFeedbackListener?.onNegativeFeedback()
        }
    }

    private fun onFeedbackButtonClicked() {
        // The view must be attached to a ViewGroup parent. The transition runs on the parent so
        // that this view shrinking animates within the surrounding layout.
        val parentViewGroup = parent as ViewGroup
        val changeBoundsTransition = ChangeBounds().apply {
            duration = resources.getInteger(
                android.R.integer.config_mediumAnimTime
            ).toLong()
        }
        // This call must come before the text and visibility changes so the transition can capture
        // the starting layout.
        TransitionManager.beginDelayedTransition(parentViewGroup, changeBoundsTransition)

        faq_answer_feedback_title.text = resources.getString(R.string.help_label_feedbackThanks)
        answer_feedback_positive.visibility = View.GONE
        answer_feedback_negative.visibility = View.GONE

        // The pressed button has just been hidden, so screen-reader focus moves to the thank-you
        // message.
        faq_answer_feedback_title.requestAccessibilityFocus()
    }
}
